/*
 * Single-method contract: each implementor supplies a name string through getName.
 */
package cn.dorvonor.sme.assistant.bean;

public interface ISelectData {
    String getName();
}
