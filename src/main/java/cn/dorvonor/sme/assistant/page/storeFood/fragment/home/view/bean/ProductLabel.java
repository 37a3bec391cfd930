/*
 * Holds eleven independent String values named one through eleven, each read and written through
 * its own getter and setter.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean;

public class ProductLabel {
    /**
     * Fields are declared out of numeric order, with two before one, and no accessor depends on
     * that order.
     */
    private String two;
    private String one;
    private String four;
    private String three;
    private String six;
    private String five;
    private String eight;
    private String seven;
    private String ten;
    private String nine;
    private String eleven;

    /**
     * Each getter returns the stored value, or null until its setter runs. Setters accept any
     * String, including null and empty, with no checks, and setting one slot never touches
     * another.
     */
    public String getTwo() {
        return two;
    }

    public void setTwo(String two) {
        this.two = two;
    }

    public String getOne() {
        return one;
    }

    public void setOne(String one) {
        this.one = one;
    }

    public String getFour() {
        return four;
    }

    public void setFour(String four) {
        this.four = four;
    }

    public String getThree() {
        return three;
    }

    public void setThree(String three) {
        this.three = three;
    }

    public String getSix() {
        return six;
    }

    public void setSix(String six) {
        this.six = six;
    }

    public String getFive() {
        return five;
    }

    public void setFive(String five) {
        this.five = five;
    }

    public String getEight() {
        return eight;
    }

    public void setEight(String eight) {
        this.eight = eight;
    }

    public String getSeven() {
        return seven;
    }

    public void setSeven(String seven) {
        this.seven = seven;
    }

    public String getTen() {
        return ten;
    }

    public void setTen(String ten) {
        this.ten = ten;
    }

    public String getNine() {
        return nine;
    }

    public void setNine(String nine) {
        this.nine = nine;
    }

    public String getEleven() {
        return eleven;
    }

    public void setEleven(String eleven) {
        this.eleven = eleven;
    }
}
