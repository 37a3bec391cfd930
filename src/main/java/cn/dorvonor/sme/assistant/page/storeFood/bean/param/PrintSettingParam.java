/*
 * Carries a single rand value that starts as the literal "text" until the setter replaces it.
 */
package cn.dorvonor.sme.assistant.page.storeFood.bean.param;

public class PrintSettingParam {
//    随机码
    private String rand = "text";
    public String getRand() {
        return rand;
    }

    public void setRand(String rand) {
        this.rand = rand;
    }
}
