/*
 * Shows a camera device's purpose tags, grouped under parent tags, in a four-column grid, and
 * records the user's changes when the screen is left. initViewAndEvents sets up the title bar and
 * adapter, then initData turns the intent id into a device serial and asks the view model for the
 * tag list. Each list the view model emits becomes both the working list mData and a deep-copied
 * baseline mOriginList. Adapter callbacks for adding and deleting replace mData with the list the
 * adapter returns. onBackPressed compares mData with the baseline and passes the resulting add,
 * update and delete sets to the view model.
 */
package com.evrerel.universalapp.smarthome.control.camera.view.preference

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evrerel.universalapp.R
import com.evrerel.universalapp.base.mvvm.activity.YBaseActivity
import com.evrerel.universalapp.smarthome.control.camera.adapter.CameraPurposeAdapter
import com.evrerel.universalapp.smarthome.control.camera.model.preference.CameraPurposeSettingViewModel
import com.evrerel.universalapp.smarthome.control.camera.util.CameraPreferenceUtil
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeAddTagInfoModel
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeDeleteTagInfoModel
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeTagInfoModel
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeTagModel
import com.evrerel.universalapp.smarthome.hjkh.data.CameraPurposeUpdateTagInfoModel
import com.evrerel.universalapp.smarthome.view.EditTextDialog
import com.evrerel.universalapp.smarthome.view.KeyboardUtils
import com.evrerel.universalapp.util.Logger2
import com.evrerel.universalapp.widget.recycler.groupedrecyclerviewadapter.GroupedRecyclerViewAdapter

/**
 * 设备用途
 */
class CameraPurposeSettingActivity : YBaseActivity<CameraPurposeSettingViewModel>() {

    companion object {
        /**
         * The id is stored under the same extra key that initData reads; a null or empty srcId
         * makes the screen finish as soon as it opens.
         */
        fun start(context: Context, srcId: String?) {
            Intent(context, CameraPurposeSettingActivity::class.java).apply {
                putExtra("intent_key_src_id", srcId)
                context.startActivity(this)
            }
        }
    }

    private var logger: Logger2 = Logger2.getLogger(CameraPurposeSettingActivity::class.java.simpleName)

    private var mBackImageView: ImageView? = null

    private var mPurposeAdapter: CameraPurposeAdapter? = null

    private var mRightTextView: TextView? = null

    private var mTitleTextView: TextView? = null

    /**
     * Working copy of the groups; it is replaced on every view-model emission and by every
     * successful add or delete returned from the adapter.
     */
    private var mData: List<CameraPurposeTagModel> = arrayListOf()

    private var intentId = ""

    /**
     * Device serial resolved from intentId; it is the key for both loading and saving the tags.
     */
    private var mSn = ""

    //原始数据
    private var mOriginList: List<CameraPurposeTagModel> = arrayListOf()


    private fun initAdapter() {
        mPurposeAdapter = CameraPurposeAdapter(this@CameraPurposeSettingActivity)
        // Header rows take all 4 spans so each group title sits on its own line, and every other
        // item takes 1 span, giving four tags per row.
        val mManager = GridLayoutManager(this@CameraPurposeSettingActivity, 4)
        mManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (mPurposeAdapter?.getItemViewType(position) == GroupedRecyclerViewAdapter.TYPE_HEADER) {
                    return 4
                }
                return 1
            }
        }
        findViewById<RecyclerView>(R.id.purpose_recycle_view)!!.addItemDecoration(CameraPurposeAdapter.ItemDecoration(this@CameraPurposeSettingActivity))
        findViewById<RecyclerView>(R.id.purpose_recycle_view)!!.layoutManager = mManager
        findViewById<RecyclerView>(R.id.purpose_recycle_view)!!.adapter = mPurposeAdapter
        mPurposeAdapter?.setOnAdapterClickListener(object : CameraPurposeAdapter.OnPurposeClickListener {
            override fun onFooterClick(view: View, position: Int) {
                // Input is capped at MAX_TEXT_LENGTH (5) characters.
                val editTextDialog = EditTextDialog(this@CameraPurposeSettingActivity, "自定义用途", "", "请输入你的设备用来看什么", MAX_TEXT_LENGTH, false)
                editTextDialog.setYesButton(getString(R.string.hardware_button_ok), object : EditTextDialog.OnYesClickListener {
                    override fun onYesClick(result: String) {
                        // Builds one list of tag names per group and keeps the groups whose list
                        // holds exactly the entered text, so the duplicate check covers every
                        // group, not only the one whose footer was tapped.
                        val tagNameList = mData.map {
                            it.tagInfos.map { info -> info.tagName }.toMutableList()
                        }.toMutableList()
                        val stringList = tagNameList.filter {
                            it.contains(result)
                        }.toMutableList()
                        // No match in any group, so the tag is added to the group at position; the
                        // empty tagId is what onBackPressed uses to recognise it as a new tag.
                        if (stringList.size == 0) {
                            mPurposeAdapter?.run {
                                // If the adapter returns null, mData is left unchanged, but the
                                // dialog is still dismissed below.
                                mData = addCameraTagInfo(mData[position].parentTagId, CameraPurposeTagInfoModel("", result, 1, 2, 1))?:return@run
                            }
                            // The dialog closes only on the non-duplicate path; on a duplicate it
                            // stays open and the toast asks for different text.
                            editTextDialog.hideKeyboardAndDismiss()
                            return
                        } else {
                            showToast("用途已存在，请重新输入")
                        }
                    }
                })
                editTextDialog.setNoButton(getString(R.string.cancel), object : EditTextDialog.OnNoClickListener {
                    override fun onNoClick() {
                    }

                })
                editTextDialog.show()
                editTextDialog.showKeyboardDelayed(this@CameraPurposeSettingActivity)
            }

            override fun onDeleteClick(view: View, groupPosition: Int, childPosition: Int) {
                mPurposeAdapter?.run {
                    // The tag is identified by its parent group id and the child model itself; a
                    // null result leaves mData as it was. Removing a saved tag from mData is what
                    // later turns it into a delete request.
                    val data = delCameraTagInfo(mData[groupPosition].parentTagId, mData[groupPosition].tagInfos[childPosition])?:return@run
                    mData = data
                }
            }
        })
    }


    /**
     * Finishes the screen when there is no source id or no serial can be found for it; only when
     * both exist is the tag list requested.
     */
    private fun initData() {
        intentId = intent.getStringExtra("intent_key_src_id") ?: ""
        if (TextUtils.isEmpty(intentId)) {
            finish()
            return
        }
        mSn = CameraPreferenceUtil.getDeviceSn(intentId)
        if (TextUtils.isEmpty(mSn)) {
            finish()
            return
        }
        mViewModel.getTagModelList(mSn)
    }

    override fun createObserver() {
        // Each emission resets the baseline as well, so the change sets in onBackPressed are
        // always measured against the most recently loaded list. The deep copy keeps later changes
        // to the objects in mData out of that baseline.
        mViewModel.purposeTagModelLiveData.observe(this, Observer {
            mData = it
            mOriginList = CameraPreferenceUtil.deepCopy(mData)
            mPurposeAdapter?.setData(mData)
        })
        mViewModel.loadingLiveData.observe(this, Observer {
            if (it)
                showProgress("")
            else
                hideProgress()
        })
    }

    override fun getLoadingTargetView(): View? {
        return null
    }

    override fun initViewAndEvents() {
        mBackImageView = findViewById(R.id.image_title_back)
        mRightTextView = findViewById(R.id.text_title_right)
        mTitleTextView = findViewById(R.id.text_title_title)
        // The adapter is created before initData runs, so the data setter in the observer has a
        // non-null adapter to fill.
        initAdapter()
        mBackImageView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The title-bar back button goes through onBackPressed, so it also saves the
                // changes.
                onBackPressed()
            }
        })
        mRightTextView?.visibility = View.VISIBLE
        mRightTextView?.text = getString(R.string.hardware_edit)
        mRightTextView?.setTextColor(ContextCompat.getColor(this@CameraPurposeSettingActivity, R.color.brand_color1))
        mRightTextView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The button label itself holds the mode: while it reads "edit", tapping enters
                // edit mode and the label switches to "complete", and the next tap reverses both.
                if(mRightTextView?.text == getString(R.string.hardware_edit)){
                    mTitleTextView?.text = "编辑用途"
                    mRightTextView?.text = getString(R.string.hardware_complete)
                    // If the adapter is missing, the title and label still change but the
                    // adapter's edit state does not.
                    mPurposeAdapter?:return
                    mPurposeAdapter!!.setEditStatus(true)
                }else{
                    mTitleTextView?.text = "设备用途（多选）"
                    mRightTextView?.text = getString(R.string.hardware_edit)
                    mPurposeAdapter?:return
                    mPurposeAdapter!!.setEditStatus(false)
                }
            }
        })
        mTitleTextView?.text = "设备用途（多选）"
        initData()
    }

    /**
     * Read when the dialog is created, after construction, so being declared below its use is
     * harmless.
     */
    private val MAX_TEXT_LENGTH = 5

    override fun onBackPressed() {
        // An empty list means nothing was loaded or there are no groups, so the screen closes
        // without sending anything.
        if (mData.size == 0) {
            super.onBackPressed()
            return
        }
        val tAddTagInfoModel = mutableSetOf<CameraPurposeAddTagInfoModel>()
        val tUpdateTagInfoModel = mutableSetOf<CameraPurposeUpdateTagInfoModel>()
        val tDeleteTagInfoModel = mutableSetOf<CameraPurposeDeleteTagInfoModel>()

        // Every tag with no tagId that is currently selected (tagSelected == 1) becomes an
        // addition; new tags that are unselected or deleted are never sent.
        mData.forEach {
            it.tagInfos.forEach { tagInfo ->
                //tagId为空，并且是选中状态，即为新增
                if (TextUtils.isEmpty(tagInfo.tagId) && tagInfo.tagSelected == 1) {
                    tAddTagInfoModel.add(CameraPurposeAddTagInfoModel(it.parentTagId, tagInfo.tagName, tagInfo.tagCustom, tagInfo.tagLevel))
                }
            }
        }
        // Deletes and updates are only worked out when the group count is unchanged, because
        // groups are matched by index; otherwise only additions are sent.
        if (mOriginList.size == mData.size) {
            for (index in 0..mOriginList.size - 1) {
                //与原始列表比较用于删除操作和变更操作
                val mDis = mData[index].tagInfos.filter {
                    //如果tagId为空，则是新增需要在新增中统计
                    !TextUtils.isEmpty(it.tagId)
                }.associateBy {
                    //这里以tagId为key
                    it.tagId
                }
                //判断原始列表中的该条目是否存在于更新后的列表中：如果不存在，则删除该用途，如果存在，则根据选中状态判断是否需要更新
                mOriginList[index].tagInfos.forEach {
                    // A baseline tag whose id is missing from the current group was removed, so it
                    // becomes a delete. A tag that is still there but whose selection differs
                    // becomes an update carrying the baseline value flipped: baseline 0 gives 0
                    // xor 1 = 1, and baseline 1 gives 0.
                    if (mDis[it.tagId] == null) {
                        tDeleteTagInfoModel.add(CameraPurposeDeleteTagInfoModel(it.tagId))
                    } else if (mDis[it.tagId]?.tagSelected != it.tagSelected) {
                        //将原始状态反向
                        tUpdateTagInfoModel.add(CameraPurposeUpdateTagInfoModel(it.tagId, it.tagSelected xor 1))
                    }
                }
            }
        }
        // The sets are always sent, even when all three are empty, before the screen closes.
        mViewModel.setAllData(mSn, tAddTagInfoModel.toMutableList(), tUpdateTagInfoModel.toMutableList(), tDeleteTagInfoModel.toMutableList())
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Hides any keyboard still open, for example one left by the custom-purpose dialog, before
        // the activity is torn down.
        KeyboardUtils.hideKeyboardForActivity(this@CameraPurposeSettingActivity)
        super.onDestroy()
    }

    override fun setLayoutId(): Int {
        return R.layout.hardware_activity_camera_purpose
    }
}
