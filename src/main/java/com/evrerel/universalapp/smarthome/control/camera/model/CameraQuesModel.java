/*
 * Serializable shape of a question response: a code and message around a DataBean. The DataBean
 * holds an on value and a list of options, each with a description, id and selected flag. Each
 * nested class is Serializable too, which Java serialization needs to write the whole tree.
 */
package com.evrerel.universalapp.smarthome.control.camera.model;

import java.io.Serializable;
import java.util.List;

public class CameraQuesModel implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer CameraQuesModel instance; option stays
     * null until set.
     */
    public static class DataBean implements Serializable{

        private int on;
        private List<OptionBean> option;

        public int getOn() {
            return on;
        }

        public void setOn(int on) {
            this.on = on;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        public void setOption(List<OptionBean> option) {
            this.option = option;
        }

        public static class OptionBean implements Serializable{

            private String desc;
            private int optionId;
            /**
             * Kept apart from desc and optionId, so marking an option as chosen changes only this
             * flag.
             */
            private boolean isSelect;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getOptionId() {
                return optionId;
            }

            public void setOptionId(int optionId) {
                this.optionId = optionId;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }

}
