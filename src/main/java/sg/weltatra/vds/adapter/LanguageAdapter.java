/*
 * Shows a selectable list of languages in which the row whose bean has select set gets a visible
 * mark. setLanguages copies the given beans into the adapter's own list and marks the one whose
 * key matches the language resolved by LanguageUtil, falling back to the "en" entry. Tapping a row
 * moves the mark to it, and getSelectedLanguage later reads back the first bean that holds the
 * mark.
 */
package sg.weltatra.vds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import sg.weltatra.vds.bean.LanguageBean;
import sg.weltatra.vds.databinding.ItemLanguageBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.utils.ListUtils;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.MessageViewHolder> {

    /**
     * Owned by the adapter; setLanguages replaces its contents rather than the reference, which
     * lets it be final.
     */
    private final List<LanguageBean> languages = new ArrayList<>();

    /**
     * The context argument is not kept.
     */
    public LanguageAdapter(Context context) {
    }

    /**
     * Returns null when no bean is marked, for example when neither the current language key nor
     * "en" is in the list.
     */
    public LanguageBean getSelectedLanguage() {
        for (LanguageBean bean : languages) {
            if (bean.isSelect()) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull LanguageAdapter.MessageViewHolder holder, int position) {
        LanguageBean language = languages.get(position);
        holder.binding.name.setText(language.getName());
        holder.binding.select.setVisibility(language.isSelect() ? View.VISIBLE : View.GONE);
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every bean first leaves exactly one selection; the full refresh then
                // redraws both the old and the new mark.
                for (LanguageBean bean : languages) {
                    bean.setSelect(false);
                }
                language.setSelect(true);
                notifyDataSetChanged();
            }
        });
        // The last row hides its divider: with 5 languages, position 4 hides it and positions 0 to
        // 3 show it.
        if (position == languages.size() - 1) {
            holder.binding.line.setVisibility(View.GONE);
        } else {
            holder.binding.line.setVisibility(View.VISIBLE);
        }
    }

    @NotNull
    @Override
    public LanguageAdapter.MessageViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        ItemLanguageBinding binding = ItemLanguageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MessageViewHolder(binding.getRoot(), binding);
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {

        ItemLanguageBinding binding;

        public MessageViewHolder(@NonNull @NotNull View itemView, ItemLanguageBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }

    public void setLanguages(List<LanguageBean> languages) {
        // A null argument is ignored and the current entries stay in place.
        if (languages == null) return;
        this.languages.clear();
        this.languages.addAll(languages);

        String currentLanguageKey = LanguageUtil.getInstance().resolveLanguage();
        boolean selected = false;
        // The break marks just the first bean with a matching key; select flags already true on
        // the passed beans are not cleared here.
        for (LanguageBean language : this.languages) {
            if (currentLanguageKey.equals(language.getKey())) {
                language.setSelect(true);
                selected = true;
                break;
            }
        }
        // Fall back to English when the current language is not in the list
        if (!selected) {
            for (LanguageBean language : this.languages) {
                if ("en".equals(language.getKey())) {
                    language.setSelect(true);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        if (ListUtils.isNotEmpty(languages)) {
            return languages.size();
        } else {
            return 0;
        }
    }
}
