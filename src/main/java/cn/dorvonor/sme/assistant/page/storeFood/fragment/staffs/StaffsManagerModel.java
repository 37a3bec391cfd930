/*
 * An empty ViewModel with no state or behaviour of its own.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.staffs;

import androidx.lifecycle.ViewModel;

public class StaffsManagerModel extends ViewModel {
}
