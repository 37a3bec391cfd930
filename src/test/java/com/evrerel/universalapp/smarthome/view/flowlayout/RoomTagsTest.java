package com.evrerel.universalapp.smarthome.view.flowlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.evrerel.universalapp.base.view.TagFlowLayout2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bind-success pages put the new device in a room picked from a flow of
 * room tags followed by an add-room button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoomTagsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private TagAdapter<String> adapter(List<String> rooms) {
        return new TagAdapter<String>(rooms) {
            @Override
            public View getView(TagFlowLayout2 parent, int position, String room) {
                TextView tv = new TextView(context);
                tv.setText(room);
                return tv;
            }

            @Override
            public View getButtonView(TagFlowLayout2 parent) {
                return new Button(context);
            }
        };
    }

    @Test
    public void aTakenTapSelectsTheRoomARefusedOneKeepsTheChoiceAndTheButtonAddsARoom() {
        final List<String> rooms = new ArrayList<>(Arrays.asList("Living room", "Bedroom"));
        TagAdapter<String> adapter = adapter(rooms);
        TagFlowLayout layout = new TagFlowLayout(context);
        final List<Integer> tapped = new ArrayList<>();
        final int[] adds = {0};
        layout.setAdapter(adapter);
        layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, TagFlowLayout2 parent) {
                tapped.add(position);
                return !"Bedroom".equals(rooms.get(position));
            }
        });
        layout.setOnAddButtonClickListener(new TagFlowLayout.OnAddButtonClickListener() {
            @Override
            public void onAddButtonClick() {
                adds[0]++;
            }
        });
        // two rooms and the button
        assertEquals(3, adapter.getCount());
        assertEquals(3, layout.getChildCount());
        layout.selectDefault();
        assertTrue(layout.getChildAt(0).isSelected());

        layout.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), tapped);
        assertEquals(0, layout.getSelectedPosition());
        assertFalse(layout.getChildAt(1).isSelected());

        layout.getChildAt(2).performClick();
        assertEquals(1, adds[0]);
        assertEquals(Arrays.asList(1), tapped);

        // a room added: the tags are built again and the last room can be chosen
        rooms.add("Kitchen");
        adapter.notifyDataChanged();
        assertEquals(4, layout.getChildCount());
        layout.selectTag(adapter.getCount() - 2);
        assertEquals(2, layout.getSelectedPosition());
        assertTrue(layout.getChildAt(2).isSelected());
        assertFalse(layout.getChildAt(0).isSelected());
        // the button cannot be selected
        layout.selectTag(3);
        assertEquals(2, layout.getSelectedPosition());
    }
}
