/*
 * Shows a loading spinner that can switch to an error message with a play-again button. The
 * constructor fills the error and retry texts from LanguageUtil keys. showMessage swaps the
 * spinner for the error text, and the host wires the retry tap through setClickListener.
 */
package sg.weltatra.vds.player.video.view.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import sg.weltatra.vds.databinding.PlayerViewLoadingBinding;
import sg.weltatra.vds.language.LanguageUtil;
import sg.weltatra.vds.player.video.util.ScreenMode;
import sg.weltatra.vds.player.video.view.interfaces.ViewAction;
import sg.weltatra.vds.player.video.view.interfaces.ViewActionHelper;

//各种加载提示
public class LoadingView extends RelativeLayout implements ViewAction {
    private final PlayerViewLoadingBinding binding;
    public LoadingView(Context context) {
        super(context);
        this.binding = PlayerViewLoadingBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.loadingError.setText(LanguageUtil.getInstance().getString("dy100613"));
        binding.tvPlayAgain.setText(LanguageUtil.getInstance().getString("dy100614"));
    }

    /**
     * Only moves into the error state: the text is replaced and shown, and the spinner is hidden;
     * nothing in this class shows the spinner again.
     */
    public void showMessage(String message){
        binding.loadingError.setText(message);
        binding.loadingError.setVisibility(VISIBLE);
        binding.pbLoading.setVisibility(GONE);
    }
    public void setClickListener(View.OnClickListener listener){
        binding.tvPlayAgain.setOnClickListener(listener);
    }

    public void setScreenModeStatus(ScreenMode screenMode) {
        // Screen mode handling is delegated to ViewActionHelper.dispatch with this view.
        ViewActionHelper.dispatch(this,screenMode);
    }
}
