/*
 * Holds a num and a money value, both as Strings, so callers parse them before any arithmetic.
 */
package cn.dorvonor.sme.assistant.bean;

public class DividePayBean {
    private String num;
    private String money;

    public String getNum() {
        return num;
    }

    public String getMoney() {
        return money;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
