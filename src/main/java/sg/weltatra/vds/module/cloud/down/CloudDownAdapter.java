/*
 * Binds a list of cloud download tasks to RecyclerView rows, showing a type cover, name, size,
 * cloud icon, status text and a progress bar. Full binds go through bindItem, while updateTask
 * sends an "update" payload so that only bindState reruns and the status and progress refresh
 * without rebinding the rest of the row. Each row's root and more button carry their adapter
 * position as a view tag, and onClick reads that tag back to call the item or more listener. In
 * check mode the rows show check icons instead of the more button, and the selection itself is
 * stored on the tasks through setChecked.
 */
package sg.weltatra.vds.module.cloud.down;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.App;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.OnItemClicklistener;
import sg.weltatra.vds.base.BaseAdapter;
import sg.weltatra.vds.bean.CloudDownTask;
import sg.weltatra.vds.module.cloud.CloudMoreClick;
import sg.weltatra.vds.weiget.OvalImageView;

public class CloudDownAdapter extends BaseAdapter<CloudDownAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Read at every full bind; change it through setCheckMode so that checks are cleared and all
     * rows rebind.
     */
    public boolean checkMode;
    /**
     * Backing list for the rows; its order is the adapter order, and removeTask and updateTask
     * find entries through indexOf, so they depend on CloudDownTask equality.
     */
    private final List<CloudDownTask> tasks = new ArrayList<>();

    /**
     * Null until setItemListener is called; while null, row taps are ignored.
     */
    private OnItemClicklistener itemListener;

    /**
     * Null until setMoreListener is called; while null, more-button taps are ignored.
     */
    private CloudMoreClick moreListener;

    /**
     * 绑定数据
     */
    private void bindItem(ViewHolder holder, CloudDownTask task, int position, boolean checkMode) {
        // Check mode hides the more button so that only selection is offered; outside it the more
        // button gets the current position as its tag, which onMoreClick reads back.
        if (checkMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(task.isChecked() ? R.drawable.ic_check : R.drawable.ic_check_un);
            holder.moreButton.setVisibility(View.GONE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setTag(position);
            holder.moreButton.setOnClickListener(this);
        }
        int bg;
        // Type 1 picks the video cover and type 2 the audio cover; any other value, 0 included,
        // falls to the picture cover.
        if (1 == task.getType()) {
            bg = R.drawable.icon_cloud_down_video;
        } else if (2 == task.getType()) {
            bg = R.drawable.icon_cloud_down_audio;
        } else {
            //一般都是照片逻辑
            bg = R.drawable.icon_cloud_down_pic;
        }
        holder.coverImage.setImageResource(bg);
        // The position tag is only as fresh as the last bind, which is why removeTask also rebinds
        // every row after the removed one.
        holder.itemRoot.setTag(position);
        holder.itemRoot.setOnClickListener(this);
        holder.nameText.setText(task.getName());
        holder.rightDescText.setVisibility(View.VISIBLE);
        holder.rightDescText.setText(task.getFileSize());
        // Only an exact match on the string shown gets icon_cloud_drop_box; any other value, null
        // included, gets icon_cloud_google_drive.
        holder.cloudTypeIcon.setImageResource("Dropbox".equals(task.getCloudType())
                ? R.drawable.icon_cloud_drop_box
                : R.drawable.icon_cloud_google_drive);

        // Status and progress are bound last through the same method the payload path uses, so
        // both paths show the same state.
        bindState(holder, task);
    }

    /**
     * 单独更新下载进度
     */
    private void bindState(ViewHolder holder, CloudDownTask task) {
        //设置文字说明
        holder.descText.setText(task.getStateStr());
        // State 0, which CloudDownManager sets on failure, switches the status text to
        // color_f14649; every other state uses color_9AA1AF.
        holder.vipDescText.setText(task.getKbsVip());
        //出错就显示错误颜色
        holder.descText.setTextColor(App.getApp().getResources()
                .getColor(task.getState() == 0 ? R.color.color_f14649 : R.color.color_9AA1AF));

        //更新进度
        if (task.getState() == 4 || task.getState() == 6) {
            // States 6 and 4 are the ones CloudDownManager sets at download start and on each
            // progress report, so the bar shows only while a download is active.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(task.getDownProgress());
        } else {
            holder.progressBar.setVisibility(View.GONE);
            // Resetting to 0 keeps a recycled row from showing an earlier task's progress when the
            // bar becomes visible again.
            holder.progressBar.setProgress(0);
        }
    }

    /**
     * 根据位置获取任务
     */
    public CloudDownTask getTask(int position) {
        // Positions at or past the end give null instead of throwing, e.g. position 3 on a 3-task
        // list returns null.
        return tasks.size() <= position ? null : tasks.get(position);
    }

    /**
     * Linear scan by id that returns the first match, or null when no task has that id.
     */
    public CloudDownTask getTaskById(int id) {
        for (CloudDownTask uploadTask : tasks) {
            if (id == uploadTask.getId()) {
                return uploadTask;
            }
        }
        return null;
    }


    /**
     * Returns the live backing list, so changes made through it skip the adapter's notify calls.
     */
    public List<CloudDownTask> getTasks() {
        return tasks;
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Builds a new list on each call holding the checked tasks in adapter order; it is empty when
     * nothing is checked.
     */
    public ArrayList<CloudDownTask> getCheckedTasks() {
        ArrayList<CloudDownTask> list = new ArrayList<>();
        for (CloudDownTask task : tasks) {
            if (task.isChecked())
                list.add(task);
        }
        return list;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, tasks.get(position), position, this.checkMode);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind; any payload, such as the "update" one from
        // updateTask, rebinds only status and progress.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindState(holder, tasks.get(position));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, inflated with the application context and left for
        // RecyclerView to attach to parent.
        return new ViewHolder(LayoutInflater.from(App.getApp()).inflate(R.layout.adapter_cloud_upload_task, parent, false));
    }

    public void removeTask(CloudDownTask file) {
        if (file == null)
            return;
        // An unknown task leaves both the list and the view untouched.
        int indexOfFile = this.tasks.indexOf(file);
        if (indexOfFile < 0) return;
        this.tasks.remove(indexOfFile);
        notifyItemRemoved(indexOfFile);
        // Rows after the removed one shift up by one, so they are rebound to refresh their
        // position tags; for 5 tasks and a removal at index 1, rows 1 to 3 are rebound.
        notifyItemRangeChanged(indexOfFile, this.tasks.size() - indexOfFile);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void removeTasks(List<CloudDownTask> list) {
        if (null == list || list.isEmpty()) return;
        // removeAll drops every element equal to one in list, and then the whole view is redrawn.
        this.tasks.removeAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, matching the item_root and item_more views that ViewHolder looks
        // up.
        if (R.id.item_root == view.getId()) {
            onItemClick(view);
        } else if (R.id.item_more == view.getId()) {
            onMoreClick(view);
        }
    }

    private void onItemClick(View view) {
        if (itemListener == null) return;
        Object o = view.getTag();
        // A tag that is not an Integer, such as one on a view that was never bound, is ignored.
        if (o instanceof Integer) {
            int position = (int) o;
            itemListener.onItemClick(view, position);
        }
    }

    private void onMoreClick(View view) {
        if (moreListener == null) return;
        Object o = view.getTag();
        if (o instanceof Integer) {
            int position = (int) o;
            moreListener.onMoreClick(position);
        }
    }

    public void selectAll() {
        // Works as a toggle: if any task is unchecked, all become checked; otherwise all become
        // unchecked. With 3 tasks and 2 checked, all 3 end up checked; with all 3 checked, all 3
        // end up unchecked.
        boolean selectAll = false;
        for (CloudDownTask task : tasks) {
            if (!task.isChecked()) {
                selectAll = true;
                break;
            }
        }
        for (CloudDownTask task : tasks) {
            task.setChecked(selectAll);
        }
        notifyDataSetChanged();
    }

    public void setMoreListener(CloudMoreClick moreListener) {
        this.moreListener = moreListener;
    }

    public void setItemListener(OnItemClicklistener itemListener) {
        this.itemListener = itemListener;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setTasks(List<CloudDownTask> tasks) {
        // Copies the given tasks into the backing list, so later changes to the caller's list do
        // not reach the adapter.
        this.tasks.clear();
        this.tasks.addAll(tasks);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setCheckMode(boolean checkMode) {
        // Entering or leaving check mode always starts with every task unchecked.
        this.checkMode = checkMode;

        for (CloudDownTask task : tasks) {
            task.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public int getTaskCount() {
        return this.tasks.size();
    }

    /**
     * 更新任务
     */
    public void updateTask(CloudDownTask task) {
        if (task == null) return;
        // The new object replaces the equal one at the same index, and the "update" payload routes
        // the rebind through bindState only.
        int indexOfTask = this.tasks.indexOf(task);
        if (indexOfTask < 0) return;
        tasks.set(indexOfTask, task);
        notifyItemChanged(indexOfTask, "update");
    }

    @Override
    public void insertAdItem(int position, Object data) {

    }

    @Override
    public boolean isAdItem(int position) {
        // This adapter holds no ad rows.
        return false;
    }

    @Override
    public void replaceWithAdItem(int position, Object data) {

    }

    /**
     * Looks up each row view once at creation; item_root and item_more are the ids that onClick
     * dispatches on.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final View itemRoot;
        //选择按钮
        private final ImageView checkIcon;
        //更多
        private final ImageView moreButton;
        //文件类型图片
        private final OvalImageView coverImage;
        //文件名字
        private final TextView nameText;
        //下载进度
        private final ProgressBar progressBar;
        //左边的描述
        private final TextView descText;
        //vip 描述
        private final TextView vipDescText;
        //右边的描述
        private final TextView rightDescText;
        //云盘类型
        private final ImageView cloudTypeIcon;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            checkIcon = itemView.findViewById(R.id.iv_check);
            moreButton = itemView.findViewById(R.id.item_more);
            coverImage = itemView.findViewById(R.id.upload_img);
            nameText = itemView.findViewById(R.id.upload_name);
            progressBar = itemView.findViewById(R.id.upload_progress);
            descText = itemView.findViewById(R.id.upload_desc);
            vipDescText = itemView.findViewById(R.id.upload_desc_vip);
            rightDescText = itemView.findViewById(R.id.upload_right_desc);
            cloudTypeIcon = itemView.findViewById(R.id.upload_cloud_type);
        }
    }
}
