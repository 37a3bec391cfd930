package com.evrerel.universalapp.smarthome.devices.lamp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.devices.lamp.widget.OpacityBar;
import com.evrerel.universalapp.util.AppExecutors;
import com.evrerel.universalapp.util.Logger2;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link FragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link LampBrightnessSetFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LampBrightnessSetFragment extends Fragment implements XmLampActivity.BrightnessListener {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "LambBrightnessSetFragme";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private FragmentInteractionListener mListener;
    private OpacityBar bar;
    private TextView brightnessValueTv;

    /**
     * The framework re-creates fragments through this no-argument constructor, so it must stay
     * public and empty.
     */
    public LampBrightnessSetFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LampBrightnessSetFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static LampBrightnessSetFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle so they survive when the framework re-creates the fragment.
        LampBrightnessSetFragment fragment = new LampBrightnessSetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A "0" is shown as "1", so the label never reads 0. Any other string, including null or
     * empty, is shown as given.
     */
    private void updateBrightness(String brightnessStr) {
        if ("0".equals(brightnessStr)) {
            brightnessValueTv.setText("1");
        } else {
            brightnessValueTv.setText(brightnessStr);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentInteractionListener. Attaching to any other context
        // throws at once.
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onBrightnessInteraction(long brightness) {
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(String tag) {
        if (mListener != null) {
            mListener.onFragmentInteraction(tag, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built without newInstance. The params then stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.hardware_fragment_lamp_brightness_set, container, false);
        brightnessValueTv = (TextView) view.findViewById(R.id.lamb_brightness_value_tv);
        bar = (OpacityBar) view.findViewById(R.id.lamb_brightness_bar);
        // Starts the bar at 127, which the formula below turns into 49.
        bar.setOpacity(127);
        bar.setOnOpacityChangedListener(new OpacityBar.OnOpacityChangedListener() {
            @Override
            public void onOpacityReleased(int opacity) {
                // opacity / 2.55 maps the bar value to a percentage and truncates it. For example,
                // 255 gives 100, 127 gives 49 and 2 gives 0.
                Logger2.getLogger(TAG).log("onOpacityChanged: fragment send message to activity:" + opacity + "," + Thread.currentThread().getName() + (long) (opacity / 2.55));
                updateBrightness(String.valueOf((int) (opacity / 2.55)));
                // The class name is the tag. The activity routes on it containing "LampBright", so
                // renaming this class changes where the value goes.
                mListener.onFragmentInteraction(LampBrightnessSetFragment.class.getName(), (long) (opacity / 2.55));
            }

            @Override
            public void onOpacityChanged(int opacity) {

                // The label update is posted through AppExecutors.postMain so it runs on the main
                // thread, whichever thread reports the drag.
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {
                        updateBrightness(String.valueOf((int) (opacity / 2.55)));
                    }
                });

            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed does nothing after detach.
        mListener = null;
    }
}
