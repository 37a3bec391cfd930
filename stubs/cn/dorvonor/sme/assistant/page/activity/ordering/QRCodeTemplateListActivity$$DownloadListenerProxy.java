// Stands in for the output of Aria's annotation processor (me.laoyuyu.aria:compiler), which no registry serves: the listener that Aria finds for a registered QRCodeTemplateListActivity by the class's name and "$$DownloadListenerProxy", makes with its no-argument constructor and hands the activity (setListener); it passes on the one callback the activity annotates, @Download.onTaskComplete.
package cn.dorvonor.sme.assistant.page.activity.ordering;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public class QRCodeTemplateListActivity$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    private QRCodeTemplateListActivity activity;

    @Override
    public void setListener(Object listener) {
        activity = (QRCodeTemplateListActivity) listener;
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        activity.onTaskComplete(task);
    }
}
