/*
 * A footer view that maps each interface call to an integer state: 0 hidden, 1 loading-more text
 * without a spinner, 2 spinner with loading text, and 4 no-more-content text. setNoMore(true)
 * requests state 3, which ends as hidden state 0, while setNoMore(false) shows the no-more text.
 * setState ignores a state equal to the current one.
 */
package com.evrerel.universalapp.smarthome.base.view.rvloadmore;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrerel.universalapp.R;
import com.evrerel.universalapp.common.CommonResource;

public class LoadMoreFooterView extends LinearLayout implements LoadMoreFooter{
    public ProgressBar progressBar;
    public TextView footerText;
    /**
     * Starts at -1 so the setState(0) call in initView is not skipped by the equal-state check.
     */
    public int state = -1;

    public LoadMoreFooterView(Context context){
        super(context);
        initView();
    }

    @Override
    public void showLoading() {
        setState(2);
    }

    @Override
    public void setNoMore(boolean more) {
        setState(more ? 3 : 4);
    }

    @Override
    public void showLoadingMore() {
        setState(1);
    }

    @Override
    public void reset(){
        setState(0);
    }

    public final void initView(){
        inflate(getContext(), R.layout.footer_loading, this);
        progressBar = (ProgressBar) findViewById(R.id.footer_progressBar);
        footerText = (TextView) findViewById(R.id.footer_tv);
        setState(0);
    }

    public int getState(){
        return state;
    }

    public void setState(int status){
        // Repeated calls with the same state return without touching the views.
        if(state==status){
            return;
        }
        state = status;
        switch (status){
            case 0:
                // INVISIBLE rather than GONE keeps the footer's space in the layout.
                setVisibility(INVISIBLE);
                break;
            case 1:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                footerText.setText(CommonResource.getInstance().getContext().getString(R.string.common_text_loading_more));
                break;
            case 2:
                setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                footerText.setText(CommonResource.getInstance().getContext().getString(R.string.common_loading));
                break;
            case 3:
                // Delegates to state 0, so afterwards getState reports 0, not 3.
                setState(0);
                break;
            case 4:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                footerText.setText(CommonResource.getInstance().getContext().getString(R.string.common_no_more_content));
                break;
            default:
                // Any unknown state hides the footer but is still stored as the current state.
                setVisibility(INVISIBLE);
                break;
        }
    }

}
