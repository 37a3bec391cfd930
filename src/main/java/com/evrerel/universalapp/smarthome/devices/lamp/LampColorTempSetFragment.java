package com.evrerel.universalapp.smarthome.devices.lamp;

import android.content.ContentValues;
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
 * Use the {@link LampColorTempSetFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LampColorTempSetFragment extends Fragment implements XmLampActivity.ColorTempListener {
    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    public static final float MULTIPLE_FACTOR = 14.9F;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    private FragmentInteractionListener mListener;
    private OpacityBar bar;
    private TextView colorTempValueTv;

    public LampColorTempSetFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LampColorTempSetFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static LampColorTempSetFragment newInstance(String param1, String param2) {
        LampColorTempSetFragment fragment = new LampColorTempSetFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateColorTemp(String colorTempStr) {
        if (colorTempValueTv != null) {
            colorTempValueTv.setText(colorTempStr);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentInteractionListener. Attaching to any other context
        // throws.
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(String tag) {
        if (mListener != null) {
            mListener.onFragmentInteraction(tag, 0);
        }
    }

    @Override
    public void onColorTempInteraction(long colorTemp) {
        // The reverse mapping rounds to the nearest step, so a round trip keeps the position. For
        // example, bar 127 sends 4592, and 4592 maps back to (1892 / 14.9) = 126.98, which becomes
        // 127. Values below 2700 give bar position 0.
        Logger2.getLogger(ContentValues.TAG).log("onColorTempInteraction :" + colorTemp);
        // map the color temperature back to a bar position
        int opacity = Math.max(0, Math.round((colorTemp - 2700L) / MULTIPLE_FACTOR));
        // The bar and label exist only after onCreateView. A value pushed earlier does not move
        // the bar or set the label.
        if (bar != null) {
            bar.setOpacity(opacity);
        }
        updateColorTemp(String.valueOf(colorTemp));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.hardware_fragment_lamp_color_temp_set, container, false);

        colorTempValueTv = (TextView) view.findViewById(R.id.lamp_color_temp_value_tv);
        bar = (OpacityBar) view.findViewById(R.id.lamp_color_temp_bar);
        // Starts the bar at 127. The label is not set until the bar first changes or a value
        // arrives.
        bar.setOpacity(127);


        bar.setOnOpacityChangedListener(new OpacityBar.OnOpacityChangedListener() {
            @Override
            public void onOpacityReleased(int opacity) {
                // Bar position to color temperature: opacity * 14.9 + 2700, computed in float and
                // truncated to long. For example, 0 gives 2700, 127 gives 4592 and 255 gives 6499.
                long colorTemp = (long) (opacity * MULTIPLE_FACTOR + 2700);
                Logger2.getLogger(ContentValues.TAG).debug("onOpacityChanged: ------------- up" + opacity);
                // The class name is the tag. The activity sends every tag without "LampBright" to
                // setColorTemp.
                mListener.onFragmentInteraction(LampColorTempSetFragment.class.getName(), colorTemp);
            }

            @Override
            public void onOpacityChanged(int opacity) {
                Logger2.getLogger(ContentValues.TAG).log("onOpacityChanged: -------------move" + opacity);
                // Computed once before posting. The value is final so the Runnable can capture it.
                final long colorTemp = (long) (opacity * MULTIPLE_FACTOR + 2700);
                // The label update is posted to the main thread, whichever thread reports the
                // drag.
                AppExecutors.postMain(new Runnable() {
                    @Override
                    public void run() {

                        updateColorTemp(String.valueOf(colorTemp));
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
