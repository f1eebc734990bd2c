/*
 * Checks Validator against samples. Phones must be 11 digits, start with 1 and have 3 to 9 second.
 * Emails need a name, @ and a dotted domain. A product title passes both forbidden checks until a
 * share message or a ￥-wrapped token is appended.
 */
package com.ps.butterfly.widgets.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidatorTest {

    @Test
    public void phoneIsElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(Validator.isPhone("13812345678"));
        // Each false sample breaks one rule: 10 digits, 12 digits, second digit 2, a trailing
        // letter.
        assertFalse(Validator.isPhone("1381234567"));
        assertFalse(Validator.isPhone("138123456789"));
        assertFalse(Validator.isPhone("12812345678"));
        assertFalse(Validator.isPhone("1381234567a"));
    }

    @Test
    public void emailNeedsNameAtAndDottedDomain() {
        assertTrue(Validator.isEmail("pay.user@example.com"));
        assertFalse(Validator.isEmail("pay.user@example"));
        assertFalse(Validator.isEmail("pay.userexample.com"));
    }

    @Test
    public void sharedTokenTextIsNotATitle() {
        String title = "夏季新款纯棉短袖T恤男宽松圆领半袖上衣";
        assertFalse(Validator.containsForbiddenText(title));
        assertFalse(Validator.matchesForbiddenFormat(title));
        assertTrue(Validator.containsForbiddenText(title + "\n复制这条消息，打开手机淘宝"));
        assertTrue(Validator.matchesForbiddenFormat(title + " ￥AbCd1234EfG￥"));
    }
}
