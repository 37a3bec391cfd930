package com.evrerel.universalapp.smarthome.view.widget.citypicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.smarthome.view.widget.citypicker.adapter.CityPickerListener;
import com.evrerel.universalapp.smarthome.view.widget.citypicker.model.CityItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The city list of the city picker, full screen: the cities in pinyin order under their index
 * letters. A tap picks the city and closes the picker; back cancels it.
 */
public class CityPickerDialogFragment extends DialogFragment {

    private static final String ARG_ANIMATION_STYLE = "animation_style";

    private CityPickerListener listener;
    private final List<CityItem> cities = new ArrayList<>();

    public static CityPickerDialogFragment newInstance(int animationStyle) {
        CityPickerDialogFragment fragment = new CityPickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ANIMATION_STYLE, animationStyle);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnPickListener(CityPickerListener listener) {
        this.listener = listener;
    }

    /** The cities of the picker, sorted by their pinyin. */
    static List<CityItem> loadCities(android.content.Context context) {
        List<CityItem> list = new ArrayList<>();
        for (String entry : context.getResources().getStringArray(R.array.hekanhu_city_picker_cities)) {
            String[] parts = entry.split("\\|");
            if (parts.length >= 3) {
                list.add(new CityItem(parts[0], "", parts[1], parts[2]));
            }
        }
        Collections.sort(list, new Comparator<CityItem>() {
            @Override
            public int compare(CityItem a, CityItem b) {
                return a.getPinyin().compareTo(b.getPinyin());
            }
        });
        return list;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        int style = getArguments() == null ? 0 : getArguments().getInt(ARG_ANIMATION_STYLE, 0);
        if (style != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(style);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cities.clear();
        cities.addAll(loadCities(requireContext()));
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        ListView listView = new ListView(requireContext());
        final float density = getResources().getDisplayMetrics().density;
        listView.setAdapter(new ArrayAdapter<CityItem>(requireContext(), 0, cities) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                CityItem city = getItem(position);
                String letter = city.getSectionLetter();
                boolean firstOfSection = position == 0 || !letter.equals(getItem(position - 1).getSectionLetter());
                row.setText(firstOfSection ? letter + "    " + city.getName() : "      " + city.getName());
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                row.setTextColor(Color.parseColor("#333333"));
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinHeight((int) (48 * density));
                row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityPickerListener l = listener;
                listener = null;
                dismiss();
                if (l != null) {
                    l.onSelected(position, cities.get(position));
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
