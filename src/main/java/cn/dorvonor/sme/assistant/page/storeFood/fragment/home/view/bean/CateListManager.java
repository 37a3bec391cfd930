/*
 * Declares an empty class with no fields, methods or state.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.home.view.bean;

public class CateListManager {
}
