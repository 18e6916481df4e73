/*
 * Lets the user pick a language and then one of its options from a server-provided list of
 * TorrentConfigBean entries, and returns that pair to an onClickOk listener when OK is pressed.
 * Two ChoiceAdapter instances hold the languages and configOptions lists by reference, so those
 * lists are only cleared and refilled in place, while configs is replaced whole on each load.
 * loadConfigs fills the language rows asynchronously and restores the choice passed to the
 * constructor. Tapping a language swaps in that entry's options and clears the option selection.
 */
package sg.weltatra.vds.module.strehub.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sg.weltatra.vds.R;
import sg.weltatra.vds.adapter.listener.ItemClickListener;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogTorrentSearchFilterBottomBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.module.strehub.bean.TorrentConfigBean;
import sg.weltatra.vds.net.VideoSubApiClient;
import sg.weltatra.vds.net.base.BaseObserver;
import sg.weltatra.vds.net.base.BaseResponseData;
import sg.weltatra.vds.net.life.RxHelper;
import sg.weltatra.vds.utils.ListUtils;

public class SearchFilterDialog extends BaseSheetDialog<DialogTorrentSearchFilterBottomBinding> implements View.OnClickListener {

    /**
     * Holds every entry, including ones with no options that are left out of languages.
     */
    private List<TorrentConfigBean> configs = new ArrayList<>();
    /**
     * Backs languageAdapter; only mutated in place because the adapter keeps this same list
     * object.
     */
    private List<String> languages = new ArrayList<>();

    /**
     * Backs configAdapter with the options of the current language; also only mutated in place.
     */
    private List<String> configOptions = new ArrayList<>();

    private onClickOk confirmListener ;

    /**
     * The entry returned on OK; it starts as the caller's previous choice and changes when a
     * language row is tapped.
     */
    private TorrentConfigBean selectedConfig;

    /**
     * Option index of the previous choice; applied only when it lies between 0 and the matching
     * entry's option count minus one.
     */
    private int configIndex = -1;

    private int selectedIndex;

    /**
     * Keeps a re-tap on the same language row from resetting its option choice; it records taps
     * only, starting at -1.
     */
    private int lastLanguagePosition = -1;

    public SearchFilterDialog(@NonNull Context context,onClickOk confirmListener,TorrentConfigBean selectedConfig,int configIndex){
        super(context);
        this.confirmListener = confirmListener;
        this.selectedConfig = selectedConfig;
        this.configIndex = configIndex;
    }

    @Override
    public DialogTorrentSearchFilterBottomBinding createBinding(LayoutInflater inflater) {
        return DialogTorrentSearchFilterBottomBinding.inflate(inflater);
    }

    @Override
    public void setupViews() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Both lists are capped at two thirds of the screen height using integer division, e.g.
        // 2400 px gives 2400/3*2 = 1600 px.
        int height = dm.heightPixels/3*2;
        binding.captionsList.setMaxHeight(height);
        binding.soundTrackList.setMaxHeight(height);
        binding.captionsList.setAdapter(languageAdapter);
        binding.soundTrackList.setAdapter(configAdapter);
        binding.okButton.setOnClickListener(this);
        binding.titleText.setText(LanguageUtil.getInstance().getString("lmt10032"));
        binding.soundTrackTitle.setText(LanguageUtil.getInstance().getString("lmt10033"));
        binding.okButton.setText(LanguageUtil.getInstance().getString("000020"));
        this.languageAdapter.setItemClickListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(String item, int position) {
                if(lastLanguagePosition != position){
                    lastLanguagePosition = position;
                    // Scans all entries without stopping at a match, so if several share a
                    // language the last one wins; index tracks the position in configs.
                    Iterator<TorrentConfigBean> iterator = configs.iterator();
                    int index = -1;
                    while(iterator.hasNext()){
                        index++;
                        if(TextUtils.equals(item,iterator.next().getLanguage())){
                            selectedConfig = configs.get(index);
                            configOptions.clear();
                            configOptions.addAll(configs.get(index).getConfigs());
                            // A new language clears the option choice, so OK reports -1 until an
                            // option is tapped.
                            selectedIndex = -1;
                            configAdapter.setSelectedPosition(selectedIndex);
                            binding.soundTrackList.setVisibility(View.VISIBLE);
                            binding.soundTrackTitle.setVisibility(View.VISIBLE);
                            binding.divider.setVisibility(View.VISIBLE);
                            configAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        this.loadConfigs();

        loadAd("panelbannerad_lmt_window");
    }

    private void loadConfigs() {
        VideoSubApiClient.getInstance().getTertiaryService()
                .getConfig().compose(RxHelper.ioToMainTransformer())
                .subscribe(new BaseObserver<BaseResponseData<List<TorrentConfigBean>>>() {
            @Override
            public void onSuccess(BaseResponseData<List<TorrentConfigBean>> data) {
                // A null payload leaves everything unchanged, and onFailure does nothing, so the
                // lists stay empty.
                if(null != data.data){
                    configs = data.data;
                    languages.clear();
                    configOptions.clear();
                    Iterator<TorrentConfigBean> iterator = configs.iterator();
                    int index = -1;
                    int selectedLanguagePosition = -1;
                    int langPosition = -1;
                    while(iterator.hasNext()){
                        index++;
                        // Only entries with options become language rows, so langPosition counts
                        // listed rows while index counts all entries; for entries [A with no
                        // options, B, C], B is row 0 but entry 1.
                        if(ListUtils.isNotEmpty(iterator.next().getConfigs())){
                            languages.add(configs.get(index).getLanguage());
                            langPosition++;
                            languageAdapter.notifyItemInserted(langPosition);
                            // The language is matched by name; its options are shown with
                            // configIndex marked only when configIndex is in range, otherwise the
                            // language row is still highlighted but no options are loaded.
                            if(null != selectedConfig && TextUtils.equals(selectedConfig.getLanguage(),configs.get(index).getLanguage())){
                                if(configIndex >= 0 && configIndex < configs.get(index).getConfigs().size()){
                                    configOptions.clear();
                                    configOptions.addAll(configs.get(index).getConfigs());
                                    binding.soundTrackList.setVisibility(View.VISIBLE);
                                    binding.soundTrackTitle.setVisibility(View.VISIBLE);
                                    binding.divider.setVisibility(View.VISIBLE);
                                    configAdapter.notifyDataSetChanged();
                                    configAdapter.setSelectedPosition(configIndex);
                                }
                                selectedLanguagePosition = langPosition;
                            }
                        }
                    }
                    languageAdapter.notifyDataSetChanged();
                    if(selectedLanguagePosition>=0){
                        languageAdapter.setSelectedPosition(selectedLanguagePosition);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, int code, String errorMsg) {
            }
        });
    }


    /**
     * Declared after languages and configOptions, so Java's textual initialization order creates
     * those lists before they are handed to the adapters.
     */
    private final ChoiceAdapter languageAdapter = new ChoiceAdapter(languages);
    private final ChoiceAdapter configAdapter = new ChoiceAdapter(configOptions);

    @Override
    public void onClick(View view) {
        if(view == this.binding.okButton){
            if(null != confirmListener){
                // Sends selectedConfig with the option adapter's position, which is -1 while no
                // option is marked, such as after a language change or when nothing was restored.
                confirmListener.onConfirm(selectedConfig,configAdapter.getSelectedPosition());
            }
            dismiss();
        }
    }


    /**
     * selectedConfig and configIndex describe the choice to restore; null or -1 restores nothing.
     */
    public static void open(Context context, onClickOk listener, TorrentConfigBean selectedConfig,int configIndex){
        new SearchFilterDialog(context,listener,selectedConfig,configIndex).show();
    }
    /**
     * Single-choice list over a list the caller owns; selectedPosition -1 means no row is marked.
     */
    public static class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ViewHolder>{

        private final List<String> items;

        private ItemClickListener<String >  itemClickListener;

        private int selectedPosition = -1;

        public ChoiceAdapter(List<String> items){
            this.items = items;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public void onBindViewHolder(@NonNull ChoiceAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            String item = items.get(position);
            holder.nameView.setText(item);
            // Only the marked row shows the icon and the first colour; every other row hides the
            // icon and uses the second.
            holder.iconView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
            holder.nameView.setTextColor(Color.parseColor(selectedPosition == position ? "#F14649" : "#3C3F48"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(null != itemClickListener){
                        // The listener runs before the row is marked, so for languages the option
                        // list is reset before the language highlight moves.
                        itemClickListener.onItemClick(item,position);
                    }
                    setSelectedPosition(position);
                }
            });
        }

        @Override
        @NonNull
        public ChoiceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_torrent_search_filter, parent, false));
        }

        /**
         * Rebinds only the previously marked row, when there was one, and the new row, so the
         * highlight moves without a full refresh.
         */
        public void setSelectedPosition(int position){
            int oldPosition = this.selectedPosition;
            this.selectedPosition = position;
            if(oldPosition >= 0){
                notifyItemChanged(oldPosition);
            }
            notifyItemChanged(position);
        }

        public void setItemClickListener(ItemClickListener<String> listener){
            this.itemClickListener = listener;
        }

        @Override
        public int getItemCount() {
            return null == items ? 0 : items.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder{

            public TextView nameView;

            public ImageView iconView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_title);
                iconView = itemView.findViewById(R.id.iv_choice);
            }
        }
    }

    /**
     * Receives the chosen language entry and the index into its options, or -1 when no option is
     * marked.
     */
    public interface onClickOk{

        void onConfirm(TorrentConfigBean language, int position);
    }

}
