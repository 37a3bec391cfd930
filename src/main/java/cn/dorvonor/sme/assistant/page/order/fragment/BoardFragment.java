/*
 * Shows one area's blocks as a three-column grid and keeps the grid current. The area id comes
 * from the fragment arguments, and every load goes through BoardViewModel. A load starts on the
 * first view creation, on a pull-down refresh, on a matching MessageEvent from EventBus, and every
 * five seconds from a background thread while the fragment is resumed. Whatever triggered it, the
 * result arrives through one LiveData observer. That observer hides the loading dialog, replaces
 * the adapter's list and ends the refresh animation. EventBus registration spans onCreate to
 * onDestroy, while polling is started in each onResume and stopped by interrupt in onPause and
 * onDestroy.
 */
package cn.dorvonor.sme.assistant.page.order.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.dorvonor.sme.assistant.R;
import cn.dorvonor.sme.assistant.databinding.FragmentBoardBinding;
import cn.dorvonor.sme.assistant.dialog.LoadingDialog;
import cn.dorvonor.sme.assistant.page.order.adapter.BoardAdapter;
import cn.dorvonor.sme.assistant.page.order.bean.AreaBlockListData;
import cn.dorvonor.sme.assistant.page.order.bean.MessageEvent;
import cn.dorvonor.sme.assistant.page.order.decoration.GridSpaceItemDecoration;
import cn.dorvonor.sme.assistant.utils.ToastUtil;

import com.andview.refreshview.XRefreshView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoardFragment extends Fragment {
    private FragmentBoardBinding binding;
    private BoardViewModel boardViewModel;
    /**
     * Stays null until onCreateView reads the arguments, which is why onMessageEvent checks for
     * null.
     */
    private String areaId = null;
    private BoardAdapter boardAdapter;
    /**
     * A new polling thread is made in every onResume; interrupting it cuts its five-second sleep
     * short.
     */
    public  Thread mThread;
    /**
     * Null means no dialog is held; hideDialog and the cancel listener both reset it so the next
     * showDialog builds a fresh one.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Does nothing when no dialog is held, so it can run on every LiveData delivery and again in
     * onDestroy.
     */
    public void hideDialog() {
        if(mLoadingDialog !=null){
            mLoadingDialog.dismiss();
            mLoadingDialog= null;
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime rather than the view's, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the LiveData and its last value outlive view recreation.
        boardViewModel = new ViewModelProvider(this).get(BoardViewModel.class);
        binding = FragmentBoardBinding.inflate(inflater,container,false);
        LinearLayout root = binding.getRoot();

        // The three columns must match the span count of 3 given to GridSpaceItemDecoration below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3);
        binding.rv.setLayoutManager(gridLayoutManager);

        areaId = getArguments().getString("areaId");

        // With an empty or null id, the bare view is returned: no adapter, observer or refresh
        // listener is attached.
        if (TextUtils.isEmpty(areaId)) {
            ToastUtil.showShort("区域id为空");
            return root;
        }

        showDialog();
        // Every load in this fragment passes -1 as the page, which the view model sends as the
        // string "-1".
        boardViewModel.loadData(areaId,-1);
        boardAdapter = new BoardAdapter(getParentFragmentManager());
        // The dimension is converted to whole pixels and used for both the horizontal and vertical
        // gaps.
        int spacing = (int)getResources().getDimension(R.dimen.dp_10);
        GridSpaceItemDecoration gridSpaceItemDecoration = new GridSpaceItemDecoration(3,spacing,spacing);
        binding.rv.addItemDecoration(gridSpaceItemDecoration);
        binding.rv.setAdapter(boardAdapter);

        // Bound to the view lifecycle, so deliveries stop when the view is destroyed; each
        // delivery replaces the whole list.
        boardViewModel.getData().observe(getViewLifecycleOwner(), new Observer<AreaBlockListData>() {
            @Override
            public void onChanged(AreaBlockListData data) {
                hideDialog();
                boardAdapter.setList(data.getBlockList());
                // This is called on every update, including polled and event-driven ones, so any
                // pull-down animation ends whenever data arrives.
                binding.xrv.stopRefresh();
            }
        });

        binding.xrv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                boardViewModel.loadData(areaId,-1);
            }
        });

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The dialog is built on the activity, so it is dismissed here rather than left showing.
        hideDialog();
        if (mThread != null) {
            mThread.interrupt();
        }
    }

    /**
     * The handler runs on the main thread, and it reloads only when the event names this
     * fragment's area.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (areaId != null && areaId.equals(event.getAreaId())) {
            boardViewModel.loadData(areaId,-1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The interrupt wakes the sleep; the loop then sees isResumed() is false and the thread
        // ends.
        if (mThread != null) {
            mThread.interrupt();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Poll the board every 5 seconds while the fragment stays resumed
        mThread = new Thread(()->{
           while(this.isResumed()){
               boardViewModel.loadData(areaId,-1);
               try {
                   Thread.sleep(5 * 1000);
               } catch (InterruptedException e) {
                   e.printStackTrace();
               }
           }
        });
        mThread.start();
    }

    public void showDialog() {
        if (mLoadingDialog == null) {
            // The cancel listener clears the field so that a cancelled dialog is not reused by the
            // next call.
            mLoadingDialog = new LoadingDialog(getActivity());
            mLoadingDialog.show();
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mLoadingDialog = null;
                }
            });
        }
        mLoadingDialog.show();
    }
}
