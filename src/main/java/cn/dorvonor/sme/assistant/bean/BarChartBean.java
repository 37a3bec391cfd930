/*
 * Public-field holder for an icon, title, double scale, int color and sale.
 */
package cn.dorvonor.sme.assistant.bean;

public class BarChartBean {

    public String icon;
    public double scale;
    public String title;
    public int color;
    public int sale;

}
