/*
 * Mirrors the reply's three nested objects, so reading the text takes
 * getTbk_tpwd_create_response().getData().getModel(), and any level may be null when the reply
 * lacks it.
 */
package com.ps.butterfly.network.model;

/**
 * Reply of the Taobao password call (tbk tpwd create); model is the password text.
 */
public class TbCodeEntity {

    /**
     * Named exactly like the reply's top-level key; a JSON binder matching by name leaves this
     * null if the two differ.
     */
    private TbkTpwdCreateResponseBean tbk_tpwd_create_response;

    public TbkTpwdCreateResponseBean getTbk_tpwd_create_response() {
        return tbk_tpwd_create_response;
    }

    public void setTbk_tpwd_create_response(TbkTpwdCreateResponseBean tbk_tpwd_create_response) {
        this.tbk_tpwd_create_response = tbk_tpwd_create_response;
    }

    public static class TbkTpwdCreateResponseBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            private String model;

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }
        }
    }
}
