/*
 * Keeps one shared list of CloudUploadTask rows for a RecyclerView and pairs every list change
 * with the matching notify call, so adapter positions stay in step with the list. A row is either
 * an uploaded record or an ad placeholder, which is a task whose adInfo is set. Subclasses read
 * tasks directly to choose view types and bind rows. Multi-selection rests on a select mode flag
 * plus each task's checked flag: setSelectMode clears every check, the toggle methods flip them,
 * and getCheckedTasks and getCheckedCount read them back.
 */
package sg.weltatra.vds.module.cloud.record;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.base.BaseAdapter;
import sg.weltatra.vds.bean.CloudUploadTask;

public abstract class BaseCloudAdapter<T extends RecyclerView.ViewHolder> extends BaseAdapter<T> {

    /**
     * Subclasses and getTasks hand out this same list, so any change made through it from outside
     * needs its own notify call.
     */
    public List<CloudUploadTask> tasks = new ArrayList<>();

    private boolean selectMode = false;

    @Override
    public void insertAdItem(int position,Object object) {
        CloudUploadTask uploadTask = new CloudUploadTask();
        uploadTask.adInfo = object;
        if(position < 0){
            int size = tasks.size();
            tasks.add(uploadTask);
            notifyItemRangeInserted(size,tasks.size() - size);
        }else{
            tasks.add(position,uploadTask);
            notifyItemInserted(position);
            notifyItemRangeChanged(position,tasks.size() - position);
        }
    }

    // True when the item at this position holds an ad
    @Override
    public boolean isAdItem(int position) {
        CloudUploadTask task = tasks.get(position);
        return task != null && task.adInfo != null;
    }

    @Override
    public void replaceWithAdItem(int position,Object object) {
        // List.set keeps the size, so only this row needs redrawing; an out-of-range position
        // throws from List.set.
        CloudUploadTask uploadTask = new CloudUploadTask();
        uploadTask.adInfo = object;
        tasks.set(position,uploadTask);
        notifyItemChanged(position);
    }

    public void addTasks(List<CloudUploadTask> items){
        // A null or empty batch returns without any notify call.
        if(items == null || items.isEmpty()) return;
        int size = tasks.size();
        tasks.addAll(items);
        // The range starts at the old size: 10 tasks plus 4 new ones notifies 4 items from index
        // 10.
        notifyItemRangeInserted(size,tasks.size() - size);
    }

    public CloudUploadTask getTask(int position){
        if(tasks == null) return null;
        // Positions at or past the end give null rather than an exception.
        if(tasks.size() <= position) return null;
        return tasks.get(position);
    }

    public List<CloudUploadTask> getTasks(){
        return tasks;
    }


    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public ArrayList<CloudUploadTask> getCheckedTasks(){
        ArrayList<CloudUploadTask> checkedTasks = new ArrayList<>();
        // Builds a fresh list in list order on every call, so callers may keep it while the
        // adapter changes.
        for(CloudUploadTask task:tasks){
            if(task.isChecked()) checkedTasks.add(task);
        }
        return checkedTasks;
    }

    public int getCheckedCount(){
        int checkedCount = 0;
        for(CloudUploadTask task:tasks){
            if(task.isChecked()) checkedCount ++;
        }
        return checkedCount;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void removeTask(CloudUploadTask task){
        if(task == null) return;
        // indexOf finds the first element equal to task, and rows after it are re-notified because
        // their positions drop by one.
        int index = tasks.indexOf(task);
        if(index < 0) return;
        tasks.remove(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index,tasks.size() - index);
    }

    public void removeTasks(List<CloudUploadTask> list){
        if(list == null || list.isEmpty()) return;
        // removeAll drops every element equal to any entry in list, so no positions are tracked
        // and the whole list is redrawn.
        tasks.removeAll(list);
        notifyDataSetChanged();
    }

    public void toggleChecked(int position) {
        // Positions at or past the end are ignored.
        if(tasks != null && tasks.size() > position){
            CloudUploadTask info = tasks.get(position);
            if(info != null){
                info.setChecked(!info.isChecked());
            }
            notifyItemChanged(position);
        }
    }

    // Checks all items unless every item is already checked, in which case all are unchecked
    public void toggleAllChecked(){
        // selectAll turns true at the first unchecked task; on an empty list it stays false and
        // nothing changes.
        boolean selectAll = false;
        for(CloudUploadTask task: tasks){
            if(!task.isChecked()){
                selectAll = true;
                break;
            }
        }
        for(CloudUploadTask task:tasks){
            task.setChecked(selectAll);
        }
        notifyDataSetChanged();
    }

    public void setTasks(List<CloudUploadTask> list){
        // list must be non-null, since addAll throws on null after the old rows are already
        // cleared.
        tasks.clear();
        tasks.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        // Entering or leaving select mode always starts with nothing checked.
        this.selectMode = selectMode;
        for(CloudUploadTask task:tasks){
            task.setChecked(false);
        }
        notifyDataSetChanged();
    }

    public int getSize(){
        return tasks.size();
    }

    public void updateTask(CloudUploadTask task){
        if(task == null) return;
        int index = tasks.indexOf(task);
        if(index < 0) return;
        tasks.set(index,task);
        // The "update" payload reaches onBindViewHolder overloads that take payloads; the adapters
        // here bind through the two-argument form.
        notifyItemChanged(index,"update");
    }

}
