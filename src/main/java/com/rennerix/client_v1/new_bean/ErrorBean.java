/*
 * Models an error response: a message plus an ErrorsBean that maps each input field to a list of
 * message strings, as in the sample above. Most getters in ErrorsBean reduce their list to its
 * first entry. They return an empty string when the list is null or empty, so callers can show one
 * line per field without null checks. getMessage does not return the stored message; it always
 * returns the same fixed text.
 */
package com.rennerix.client_v1.new_bean;

import java.util.List;

public class ErrorBean {


    /**
     * errors : {"captcha_key":["您输入的验证码不正确。"],"captcha":["您输入的验证码不正确。"],"cell_phone":["请输入有效的手机号码。"],"sms_code":["此字段不能为空。"]}
     * message : 请求验证码失败
     */

    private String message;
    private ErrorsBean errors;


    public void setMessage(String message) {
        this.message = message;
    }

    public ErrorsBean getErrors() {
        return errors;
    }

    public void setErrors(ErrorsBean errors) {
        this.errors = errors;
    }

    public String getMessage() {
        return "请求失败请重试";
    }

    /**
     * Each list holds the messages for one input field, and the setters keep the list as given.
     */
    public static class ErrorsBean {
        private List<String> captcha_key;
        private List<String> captcha;
        private List<String> cell_phone;
        private List<String> sms_code;
        private List<String> password;
        private List<String> serial_number;

        public void setSerial_number(List<String> serial_number) {
            this.serial_number = serial_number;
        }

        /**
         * For serial_number, null or [] yields "" and ["a","b"] yields "a"; later entries are
         * never returned.
         */
        public String getSerial_number() {

            if (serial_number != null && serial_number.size() > 0) {
                return serial_number.get(0);
            } else {
                return "";
            }
        }

        public void setPassword(List<String> password) {
            this.password = password;
        }

        public String getPassword() {

            if (password != null && password.size() > 0) {
                return password.get(0);
            } else {
                return "";
            }
        }

        public void setSms_code(List<String> sms_code) {
            this.sms_code = sms_code;
        }

        public String getSms_code() {

            if (sms_code != null && sms_code.size() > 0) {
                return sms_code.get(0);
            } else {
                return "";
            }
        }

        public void setCell_phone(List<String> cell_phone) {
            this.cell_phone = cell_phone;
        }

        public String getCell_phone() {

            if (cell_phone != null && cell_phone.size() > 0) {
                return cell_phone.get(0);
            } else {
                return "";
            }
        }

        /**
         * Unlike the other fields, captcha_key is returned as the raw list, so it may be null.
         */
        public List<String> getCaptcha_key() {
            return captcha_key;
        }

        public void setCaptcha_key(List<String> captcha_key) {
            this.captcha_key = captcha_key;
        }

        public String getCaptcha() {
            if (captcha != null && captcha.size() > 0) {
                return captcha.get(0);
            } else {
                return "";
            }
        }

        public void setCaptcha(List<String> captcha) {
            this.captcha = captcha;
        }

        /**
         * Prints four of the six lists; password and serial_number are left out.
         */
        @Override
        public String toString() {
            return "ErrorsBean{" +
                    "captcha_key=" + captcha_key +
                    ", captcha=" + captcha +
                    ", cell_phone=" + cell_phone +
                    ", sms_code=" + sms_code +
                    '}';
        }
    }

}
