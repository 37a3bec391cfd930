/*
 * Fragment that shows its index as text; index 3 gives 3supportV4Fragment. getInstance stores the
 * index both in the field and in the arguments bundle. onCreateView prefers the bundle, which the
 * framework restores when it recreates the fragment, and falls back to the field if the key is
 * missing.
 */
package cmcc.ueprob.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lxj.xpopup.R;

public class FragmentSupportApp extends Fragment {
    private int index;

    public static FragmentSupportApp getInstance(int index) {
        FragmentSupportApp f = new FragmentSupportApp();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        f.setArguments(bundle);
        f.index = index;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        View view = inflater.inflate(R.layout.fragment_support_app, null);
        TextView textView = (TextView) view.findViewById(R.id.index_text);
        if (getArguments() != null) {
            this.index = getArguments().getInt("index", this.index);
        }
        textView.setText(this.index + "supportV4Fragment");
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
