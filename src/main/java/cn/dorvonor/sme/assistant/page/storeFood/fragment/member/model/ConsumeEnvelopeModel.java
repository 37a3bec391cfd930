package cn.dorvonor.sme.assistant.page.storeFood.fragment.member.model;

import androidx.lifecycle.ViewModel;

/**
 * The consume red envelope screen's view model; the screen's fragments load their own data.
 */
public class ConsumeEnvelopeModel extends ViewModel {
}
