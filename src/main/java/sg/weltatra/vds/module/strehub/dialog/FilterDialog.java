/*
 * Bottom sheet that lets the user tick resolution filters and hands the ticked set back through a
 * callback. One boolean array is indexed like LABELS: slot 0 is All and slots 1 to 5 are 4K, 2K,
 * 1080P, 720P and Unknown. Each tap on a row flips its slot, keeps All in step with the other
 * five, and redraws every check icon. The OK button dismisses the sheet and passes the same array
 * to the callback set by setCallBack.
 */
package sg.weltatra.vds.module.strehub.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.Arrays;

import sg.weltatra.vds.R;
import sg.weltatra.vds.base.BaseSheetDialog;
import sg.weltatra.vds.databinding.DialogTorrentFilterBottomBinding;
import sg.weltatra.vds.language.LanguageUtil;

public class FilterDialog extends BaseSheetDialog<DialogTorrentFilterBottomBinding> implements View.OnClickListener {

 public   static final String[] LABELS = new String[]{"All","4K", "2K", "1080P", "720P", "Unknown"};

    /**
     * Six slots matching LABELS; the constructor and every click handler work on this one array.
     */
    private final boolean[] selectedStates = new boolean[]{false,false, false, false,false,false};

    private FilterCallBack callBack;


    /**
     * The caller's array is copied in, so taps do not touch it; a shorter array leaves the
     * remaining slots false, and one longer than six makes arraycopy throw.
     */
    public FilterDialog(@NonNull Context context,boolean[] states) {
        super(context);
        System.arraycopy(states,0,selectedStates,0,states.length);
    }

    /**
     * Sets All to true only when slots 1 to 5 are all true; the loop stops at the first false
     * slot. For all-true states, turning off 720P (slot 4) makes All false.
     */
    private void updateAllState(){
        boolean result = true;
        for(int index = 1; index < selectedStates.length; index ++){
            if(!selectedStates[index]){
                result = false;
                break;
            }
        }

        selectedStates[0] = result;
    }

    private void updateImages(){
        // The switch maps each index to its checkbox image, so the icon order follows LABELS and
        // not the order of the bindings.
        for(int index = 0; index <  selectedStates.length; index ++){
            ImageView img;

            switch (index){
                case 1:
                    img = binding.ck4K;
                    break;
                case 2:
                    img = binding.ck2K;
                    break;
                case 3:
                    img = binding.ck1080P;
                    break;
                case 4:
                    img = binding.ck720P;
                    break;
                case 5:
                    img = binding.ckUnKnown;
                    break;
                case 0:
                    img = binding.ckAll;
                    break;
                default:
                    return;
            }

            img.setImageResource(selectedStates[index] ?  R.drawable.ic_check : R.drawable.ic_check_un);
        }
    }

    @Override
    public void setupViews() {
        binding.viewAll.setOnClickListener(this);
        binding.view2K.setOnClickListener(this);
        binding.view4K.setOnClickListener(this);
        binding.view1080p.setOnClickListener(this);
        binding.view720p.setOnClickListener(this);
        binding.viewUnKnown.setOnClickListener(this);
        binding.tvOk.setOnClickListener(this);

        binding.tvOk.setText(LanguageUtil.getInstance().getString("000020"));

        // Icons show the states exactly as passed in; updateAllState is not run here, so for
        // {false, true, true, true, true, true} All stays unticked until a later tap.
        updateImages();

        loadAd("panelbannerad_lmt_window");
    }

    @Override
    public DialogTorrentFilterBottomBinding createBinding(LayoutInflater inflater) {
        return DialogTorrentFilterBottomBinding.inflate(inflater);
    }

    public interface FilterCallBack{
        void onConfirm(boolean[] selectedStates);
    }

    public void setCallBack(FilterCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.view_all:{
                // All is flipped first and then copied into every slot, so one tap ticks or
                // unticks all six together.
                selectedStates[0] = !selectedStates[0];
                Arrays.fill(selectedStates,selectedStates[0]);
                updateImages();
            }
            break;
            case R.id.view_4K:{
                // Each resolution row flips its own slot and then recomputes All before redrawing.
                selectedStates[1] = !selectedStates[1];
                updateAllState();
                updateImages();
            }
            break;
            case R.id.view_2K:{
                selectedStates[2] = !selectedStates[2];
                updateAllState();
                updateImages();
            }
            break;
            case R.id.view_1080p:{
                selectedStates[3] = !selectedStates[3];
                updateAllState();
                updateImages();
            }
            break;
            case R.id.view_720p:{
                selectedStates[4] = !selectedStates[4];
                updateAllState();
                updateImages();
            }
            break;
            case R.id.view_un_known:{
                selectedStates[5] = !selectedStates[5];
                updateAllState();
                updateImages();
            }
            break;
            case R.id.tv_ok:{
                // The callback gets the dialog's own array rather than a copy; with no callback
                // set, OK only closes the sheet.
                dismiss();
                if(callBack != null){
                    callBack.onConfirm(selectedStates);
                }
            }
            break;
        }
    }
}
