/*
 * Response model whose only payload is hint.is_reg; hint is null when absent, and is_reg stays 0
 * when only that key is missing.
 */
package com.ps.butterfly.network.model;

public class BindPhoneEntity extends BaseEntity {

    private HintBean hint;

    public HintBean getHint() {
        return hint;
    }

    public void setHint(HintBean hint) {
        this.hint = hint;
    }

    public static class HintBean {

        private int is_reg;

        public int getIs_reg() {
            return is_reg;
        }

        public void setIs_reg(int is_reg) {
            this.is_reg = is_reg;
        }
    }
}
