/*
 * Inflates this fragment's view binding and returns its root as the fragment's view; no listeners,
 * input handling or data loading are set up.
 */
package cn.dorvonor.sme.assistant.page.storeFood.fragment.me.meFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.dorvonor.sme.assistant.databinding.FragmentRestPassWordByOldBinding;

public class RestPassWordByOldFragment extends Fragment {
    private FragmentRestPassWordByOldBinding bing;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated without the container, so parent layout params are not applied
        // at inflate time; the fragment framework attaches the returned root itself.
        bing = FragmentRestPassWordByOldBinding.inflate(getLayoutInflater());
        return bing.getRoot();
    }
}
