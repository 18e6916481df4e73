/*
 * Shows a bottom-sheet filter panel for a list of downloaded items, with option rows for source
 * folder, download date and length or size, plus quality, play state and file type when the media
 * type is not 3. Each row is an ItemAdapter holding at most one selected option. A tap copies
 * every row's selection into the dialog's own SiftParam, reruns SiftUtils on a fresh copy of the
 * source list, and shows the match count on the OK button. The reset button clears the param and
 * rebuilds every row from it, while OK dismisses and hands the filtered list and param to the
 * callback.
 */
package sg.weltatra.vds.module.downloadlocal.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogBottomSiftBinding;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.downloadlocal.sift.SiftBean;
import sg.weltatra.vds.module.downloadlocal.sift.SiftParam;
import sg.weltatra.vds.module.downloadlocal.sift.SiftUtils;
import sg.weltatra.vds.utils.YLog;

public class BottomDialogSift extends BaseSheetDialog<DialogBottomSiftBinding> {
    /**
     * Full, unfiltered list; it is never changed here, and each filter pass starts from a copy of
     * it.
     */
    private final List<SiftBean> sourceBeans;
    // 3: pictures, 1: videos, anything else: audio
    private final int mediaType;
    private final SiftCallBack callBack;
    /**
     * The dialog's working filter state: rows are built from it, taps write into it, and this same
     * object is handed to the callback on OK.
     */
    private SiftParam param;
    /**
     * Result of the last filter pass; it is cleared and refilled rather than replaced, so the list
     * given to the callback is always this instance.
     */
    private final List<SiftBean> filteredBeans = new ArrayList<>();

    /**
     * One adapter per option row, indexed 0 source, 1 download date, 2 length, 3 quality, 4 play
     * state, 5 file type. Slots 3 to 5 are only created for non-picture media and stay null
     * otherwise, so every access to them sits behind a mediaType != 3 check.
     */
    private final ItemAdapter[] adapters = new ItemAdapter[6];


    public BottomDialogSift(@NonNull Context context, List<SiftBean> beans, int mediaType, SiftParam param, SiftCallBack callBack) {
        super(context);
        this.sourceBeans = beans;
        this.mediaType = mediaType;
        this.callBack = callBack;
        // Works on a new SiftParam filled by copyFrom instead of keeping the caller's reference,
        // so taps and reset assign fields on this dialog's own object.
        this.param = new SiftParam();
        this.param.copyFrom(param);
        YLog.info("Sift", this.param.toString());
    }

    private void bindDurationOptions(){
        String[] strings;
        // Pictures filter by file size in MB, other media by playing time, each ending with a
        // localized last bucket. The position of each string is what gets stored in lengthIndex
        // and passed on to applySift, so the order here carries meaning.
        if(this.mediaType == 3){
            strings = new String[]{"0-1MB","1-5MB","5-10MB",LanguageUtil.getInstance().getString("sxtc10023")};
        }
        else{
            strings = new String[]{"0-10min","10-30min","30-60min","1-2hour",LanguageUtil.getInstance().getString("sxtc10009")};
        }
        List<ItemBean> items = new ArrayList<>();
        for(int i = 0;i<strings.length;i++){
            // An option is marked selected only when its position equals the saved index, so an
            // index of -1 or one past the end leaves the whole row unselected.
            items.add(new ItemBean(strings[i],i == param.lengthIndex));
        }
        adapters[2].setItems(items,param.lengthIndex);
    }

    private void bindChannelOptions(){
        // Two localized play-state options; their position is saved as playStateIndex.
        String[] strings = new String[]{LanguageUtil.getInstance().getString("sxtc10013"),LanguageUtil.getInstance().getString("sxtc10014")};
        List<ItemBean> items = new ArrayList<>();
        for(int i =0;i<strings.length;i++){
            items.add(new ItemBean(strings[i],i == param.playStateIndex));
        }
        adapters[4].setItems(items,param.playStateIndex);
    }

    private void bindQualityOptions(){
        String[] strings;
        // Only reached for non-picture media, so the else branch is audio: five video resolutions
        // or two bitrates, with the position saved as qualityIndex.
        if(mediaType == 1){
            strings = new String[]{"4K","2K","1080P","720P",LanguageUtil.getInstance().getString("sxtc10011")};
        }else{
            strings = new String[]{"128Kbps","48Kbps"};
        }
        List<ItemBean> items = new ArrayList<>();
        for(int i = 0;i<strings.length;i++){
            items.add(new ItemBean(strings[i],i==param.qualityIndex));
        }
        adapters[3].setItems(items,param.qualityIndex);
    }


    private void bindFolderOptions(){
        boolean unknown = false;

        List<String> sources = new ArrayList<>();
        // Builds the folder options from the items themselves: each distinct non-empty source
        // becomes one option in order of first appearance, while empty, "local" and "Edited"
        // sources all fold into a single SOURCE_ALL_LABEL option added once at the end.
        for(SiftBean bean : sourceBeans){
            String source = bean.source;
            if(TextUtils.isEmpty(source) || "local".equals(source) || "Edited".equals(source)){
                unknown = true;
            }
            else{
                if(!sources.contains(source)) {
                    sources.add(source);
                }
            }
        }
        if(unknown){
            sources.add(SiftUtils.SOURCE_ALL_LABEL);
        }
        List<ItemBean> itemBeans = new ArrayList<>();
        int selectedIndex = -1;
        // Selection is matched by text against param.source, because this list is rebuilt from the
        // data each time. Example: sources A, empty, B, A, local give A, B, SOURCE_ALL_LABEL; with
        // param.source B the selected index is 1, and with a source no longer present it stays -1.
        for(int i = 0;i<sources.size();i++){
            if(TextUtils.equals(param.source,sources.get(i))){
                itemBeans.add(new ItemBean(sources.get(i),true));
                selectedIndex = i;
            }else{
                itemBeans.add(new ItemBean(sources.get(i),false));
            }
        }
        // Clearing the string list does not touch itemBeans, which already hold their own
        // references to the strings.
        sources.clear();
        // More than five folders are laid out in two horizontal rows, otherwise one. This is set
        // here rather than in setupViews because it depends on the folder count.
        binding.rvSource.setLayoutManager(new StaggeredGridLayoutManager(itemBeans.size()>5?2:1, StaggeredGridLayoutManager.HORIZONTAL));
        adapters[0].setItems(itemBeans,selectedIndex);
    }


    @Override
    public DialogBottomSiftBinding createBinding(LayoutInflater inflater) {
        return DialogBottomSiftBinding.inflate(inflater);
    }

    @Override
    public void setupViews() {
        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back; the callback receives this dialog's own
                // filteredBeans list and param objects.
                dismiss();
                if(callBack != null){
                    callBack.onSiftConfirmed(mediaType,filteredBeans,param);
                }
                // The analytics event is chosen by media type and tagged with the param's string
                // form.
                String eventName = null;
                if(mediaType == 3){
                    eventName = "Downloaded_screen_picture";
                }
                else if(mediaType == 1){
                    eventName = "Downloaded_screen_video";
                }else{
                    eventName = "Downloaded_screen_audio";
                }
                DataCollectionTool.reportEventPair(eventName,"tag",param.toString());
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button resets the filter instead of closing: the param is cleared and every
                // row is rebuilt from it, and reloadOptions also refreshes the OK button.
                param.reset();
                reloadOptions();
            }
        });
        binding.tvCancel.setText(LanguageUtil.getInstance().getString("050303"));
        binding.tvSource.setText(LanguageUtil.getInstance().getString("sxtc10001"));
        binding.tvDownloadDate.setText(LanguageUtil.getInstance().getString("sxtc10002"));

        binding.rvDownloadDate.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        binding.rvLength.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

        // Rows 0 to 2 exist for every media type. They must be created before reloadOptions below,
        // because the bind methods call setItems on them.
        adapters[0] = new ItemAdapter(0);
        adapters[1] = new ItemAdapter(1);
        adapters[2] = new ItemAdapter(2);

        binding.rvSource.setAdapter(adapters[0]);
        binding.rvDownloadDate.setAdapter(adapters[1]);
        binding.rvLength.setAdapter(adapters[2]);

        // Pictures hide the quality, play-state and file-type rows and relabel the length row; the
        // adapters for those rows are never created for them.
        if(mediaType == 3){
            binding.tvQuality.setVisibility(View.GONE);
            binding.rvQuality.setVisibility(View.GONE);
            binding.tvPlayStatus.setVisibility(View.GONE);
            binding.rvPlayStatus.setVisibility(View.GONE);
            binding.tvFileType.setVisibility(View.GONE);
            binding.rvFileType.setVisibility(View.GONE);
            binding.tvLength.setText(LanguageUtil.getInstance().getString("sxtc10022"));

        }else{
            binding.tvLength.setText(LanguageUtil.getInstance().getString("sxtc10008"));
            binding.tvQuality.setText(LanguageUtil.getInstance().getString(mediaType == 1 ? "sxtc10010":"sxtc10020"));
            binding.tvPlayStatus.setText(LanguageUtil.getInstance().getString("sxtc10012"));
            binding.tvFileType.setText(LanguageUtil.getInstance().getString("sxtc10015"));

            binding.rvQuality.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            binding.rvPlayStatus.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            binding.rvFileType.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

            adapters[3] = new ItemAdapter(3);
            adapters[4] = new ItemAdapter(4);
            adapters[5] = new ItemAdapter(5);


            binding.rvQuality.setAdapter(adapters[3]);
            binding.rvPlayStatus.setAdapter(adapters[4]);
            binding.rvFileType.setAdapter(adapters[5]);
        }

        // Fills every row from the initial param and sets the OK button state.
        reloadOptions();

        loadAd("panelbannerad_ap");
    }

    private void applyFilter(int filterType){
        // A filterType of -1 means the param already holds the wanted values, as after a rebuild,
        // so the adapters are not read. Otherwise every row's current selection is copied into the
        // param, not only the tapped row's. A row with nothing selected writes -1, or an empty
        // string for source.
        if(filterType != -1){
            param.source = adapters[0].getSelectedText();
            param.downloadDateIndex = adapters[1].getSelectedIndex();
            param.lengthIndex = adapters[2].getSelectedIndex();

            if(mediaType != 3){
                param.qualityIndex = adapters[3].getSelectedIndex();
                param.playStateIndex = adapters[4].getSelectedIndex();
                param.fileTypeIndex = adapters[5].getSelectedIndex();
            }
        }

        // Each pass starts over from the full list so that loosening a filter brings items back;
        // the copy is then handed to applySift together with the param and media type.
        filteredBeans.clear();
        filteredBeans.addAll(sourceBeans);
        SiftUtils.getInstance().applySift(filteredBeans,param,mediaType);

        // No match disables OK and drops the count. Otherwise the count is appended, so 12 matches
        // shows the localized label followed by (12).
        if(filteredBeans.size() == 0){
            binding.tvOk.setText(LanguageUtil.getInstance().getString("yswj10002"));
            binding.tvOk.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_btn_ok_disable_bg));
            binding.tvOk.setTextColor(Color.BLACK);
            binding.tvOk.setEnabled(false);
        }
        else{
            binding.tvOk.setText(String.format(LanguageUtil.getInstance().getString("yswj10002")+"  (%d)",filteredBeans.size()));
            binding.tvOk.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_btn_ok_bg));
            binding.tvOk.setTextColor(Color.WHITE);
            binding.tvOk.setEnabled(true);
        }
    }

    private void reloadOptions(){
        // All rows are rebuilt from param before the count is worked out; rows 3 to 5 are skipped
        // for pictures because their adapters are null.
        bindFolderOptions();
        bindDateOptions();
        bindDurationOptions();

        if(mediaType != 3){
            bindQualityOptions();
            bindChannelOptions();
            bindSourceOptions();
        }
        // With no active condition SiftUtils is skipped and the full list becomes the result;
        // otherwise the filter runs without rereading the adapters.
        if(!param.hasCondition()){
            binding.tvOk.setText(String.format(LanguageUtil.getInstance().getString("yswj10002")+"  (%d)",sourceBeans.size()));
            binding.tvOk.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_btn_ok_bg));
            binding.tvOk.setTextColor(Color.WHITE);
            binding.tvOk.setEnabled(true);
            filteredBeans.clear();
            filteredBeans.addAll(sourceBeans);
        }
        else{
            applyFilter(-1);
        }
    }

    private void bindDateOptions(){
        // Five localized download-date options; their position is saved as downloadDateIndex.
        String[] strings = new String[]{LanguageUtil.getInstance().getString("sxtc10003"),LanguageUtil.getInstance().getString("sxtc10004"),LanguageUtil.getInstance().getString("sxtc10005"),LanguageUtil.getInstance().getString("sxtc10006"),LanguageUtil.getInstance().getString("sxtc10007")};
        List<ItemBean> downloadDateItems = new ArrayList<>();
        for(int i = 0;i<strings.length;i++){
            downloadDateItems.add(new ItemBean(strings[i], i == param.downloadDateIndex));
        }
        adapters[1].setItems(downloadDateItems,param.downloadDateIndex);
    }

    private void bindSourceOptions(){
        // Fills row 5, the file-type row, with two localized options whose position is saved as
        // fileTypeIndex.
        String[] strings = new String[]{LanguageUtil.getInstance().getString("sxtc10016"),LanguageUtil.getInstance().getString("sxtc10017")};
        List<ItemBean> itemBeans = new ArrayList<>();
        for(int i = 0;i<strings.length;i++){
            itemBeans.add(new ItemBean(strings[i], i == param.fileTypeIndex));
        }
        adapters[5].setItems(itemBeans,param.fileTypeIndex);

    }


    /**
     * Single-choice option row. selectedIndex tracks the chosen position, with -1 for none, and is
     * what applyFilter reads. filterType is the row's slot number; it is passed to applyFilter,
     * which only compares it with -1.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
        private List<ItemBean> items;
        private int selectedIndex = -1;
        private final int filterType;
        private final int normalColor;
        private final int selectedColor;
        private final int disabledColor;

        public ItemAdapter(int filterType) {
            this.filterType = filterType;
            normalColor = Color.parseColor("#3C3F48");
            selectedColor = Color.parseColor("#ffffff");
            disabledColor = Color.parseColor("#999999");
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        /**
         * Returns an empty string when nothing is picked, and applyFilter stores that as
         * param.source.
         */
        public String getSelectedText(){
            if(selectedIndex == -1){
                return "";
            }
            return items.get(selectedIndex).text;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            ItemBean item = items.get(position);
            holder.nameView.setText(item.text);

            // A disabled TextView does not fire its click listener, so the listener set below only
            // acts on enabled items; ItemBean.enabled starts true and is not changed here.
            holder.nameView.setEnabled(item.enabled);

            if(item.enabled){
                holder.nameView.setBackground(ContextCompat.getDrawable(context, item.selected ? R.drawable.shape_gradient_f97b80_f14549_r8 : R.drawable.shape_btn_cancel));
                holder.nameView.setTextColor(item.selected ? selectedColor : normalColor);
            }
            else{
                holder.nameView.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_f0f0f0_r8_bg));
                holder.nameView.setTextColor(disabledColor);
            }

            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping toggles, so tapping the chosen option again clears the row. Example:
                    // with A chosen, tapping B selects B and sets selectedIndex to 1, and the loop
                    // below clears A; tapping B again leaves selectedIndex at -1 and the loop
                    // finds nothing.
                    item.selected = !item.selected;
                    selectedIndex = item.selected ? position : -1;
                    notifyItemChanged(position);

                    // At most one other option can be selected, so the loop stops at the first one
                    // it clears.
                    for(int i = 0;i<getItemCount();i++){
                        if(i!=position && items.get(i).selected){
                            items.get(i).selected = false;
                            notifyItemChanged(i);
                            break;
                        }
                    }

                    // Reruns the filter over every row after each tap so the OK count stays
                    // current.
                    applyFilter(filterType);
                }
            });
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sift, parent, false));
        }

        @Override
        public int getItemCount() {
            // Reports zero until setItems has been called.
            return items != null ? items.size() : 0;
        }

        /**
         * Replaces the whole list and selection at once. selectedIndex has to agree with the
         * items' selected flags, which the bind methods ensure by using the same index for both.
         */
        public void setItems(List<ItemBean> items,int selectedIndex) {
            this.selectedIndex = selectedIndex;
            this.items = items;
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                this.nameView = itemView.findViewById(R.id.tv_name);
            }
        }
    }

    /**
     * One option. Its text is also what getSelectedText returns, and enabled starts true.
     */
    public static class ItemBean {
        public String text;
        public boolean selected = false;
        public boolean enabled = true;
        public ItemBean(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }
    }

    public interface SiftCallBack{
        void onSiftConfirmed(int mediaType,List<SiftBean> beans, SiftParam param);
    }

    /**
     * Shows the dialog and reports that the panel was opened.
     */
    public static void showSiftDialog(Context context, List<SiftBean> beans, int mediaType, SiftParam param, SiftCallBack callBack){
        new BottomDialogSift(context, beans,mediaType,param, callBack).show();
        DataCollectionTool.reportSimpleEvent("Downloaded_screen");
    }
}
