/*
 * Pairs a FunctionType code with the label shown in the function list; DispatchActivity builds
 * these and reads the code back when an item's button is tapped.
 */
package cn.dorvonor.sme.assistant.belvilor;

public class FunItemBean {

    public String funName;
    public int funType;

    public FunItemBean(int funType,String funName){
        this.funType = funType;
        this.funName = funName;
    }

    public String getFunName() {
        return funName;
    }

    public int getFunType() {
        return funType;
    }

    public void setFunName(String funName) {
        this.funName = funName;
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }
}
