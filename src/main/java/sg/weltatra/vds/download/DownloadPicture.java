/*
 * Singleton that downloads a list of pictures with Glide on RxJava I/O threads. Each downloaded
 * file is copied into a Picture folder under the download root, registered with MediaStore and the
 * media scanner, and saved as a PictureBean record. savedCount is shared by the subscriber
 * callbacks and is guarded by the instance lock. It decides when the success event is reported,
 * and failures report the count reached so far.
 */
package sg.weltatra.vds.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.App;

import sg.weltatra.vds.bean.PictureBean;
import sg.weltatra.vds.datacollection.DataCollectionTool;
import sg.weltatra.vds.db.DbHelperPictureBean;
import sg.weltatra.vds.utils.YLog;

public class DownloadPicture {
    /**
     * The counter is reset at the start of each downloadPictures call. Because this is a
     * singleton, overlapping calls share it.
     */
    private int savedCount = 0;

    /**
     * The holder class creates the instance on the first getInstance call, and the JVM's class
     * initialization keeps that creation thread-safe.
     */
    private static final class InstanceHolder{
        static final DownloadPicture instance = new DownloadPicture();
    }

    public static DownloadPicture getInstance(){
        return InstanceHolder.instance;
    }


    /**
     *
     * @param file 当前文件
     * @param newFile 转移后的 文件
     */
    private void copyFile(File file, File newFile) {
        // Failures are printed and rethrown to the caller, and the target may be left partly
        // written.
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            inStream = new FileInputStream(file);
            outStream = new FileOutputStream(newFile);
            // The file is copied in 1 KB chunks until read signals end of file.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void  notifyFinished(  boolean success){

    }

    public boolean hasPicture(String urlPicture){
        // Returns true when the database already has a record for this picture URL.
        return DbHelperPictureBean.getInstance().findPictureByUrl(urlPicture)==null?false:true;
    }

    private void reportResult(String isSuccess,int tag){
        Map<String, String> map = new HashMap<>();
        map.put("isSuccess", isSuccess);
        map.put("tag", tag+"");
        DataCollectionTool.reportCommonEvent("home_download_plan_picture_Down_Result",map);
    }

    private void savePicture(PictureBean pictureTask,File file,int index){
        // mkdir creates only the last folder, so downloadRootDir must already exist.
        File dir = new File(Constant.downloadRootDir+"Picture/");
        if(!dir.exists()){
            dir.mkdir();
        }

        // For example, source "web", index 2 and time 1234 give "web_2_1234.jpg". The ".gif"
        // extension is chosen when ".gif" appears anywhere in the URL.
        String name = pictureTask.getSource()+"_"+index+"_"+System.currentTimeMillis();
        String fileName ;
        if(pictureTask.url.contains(".gif")){
            fileName = name+".gif";
        }else{
            fileName = name + ".jpg";
        }
        pictureTask.setFileName(fileName);

        File saveFile = new File(dir,fileName);
        copyFile(file,saveFile);
        try {
            MediaStore.Images.Media.insertImage(App.getApp().getContentResolver(),saveFile.getAbsolutePath(),fileName,null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        App.getApp().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
        pictureTask.setFilePath(Constant.downloadRootDir+"Picture/");
        YLog.debug("DownloadPicture","保存文件--path="+pictureTask.getFilePath()+"   name="+pictureTask.getFileName());
        pictureTask.setDownloadTime(System.currentTimeMillis());

        // pictureTask.save() runs inside the log string, so this line also writes the database
        // record; removing it drops the write.
        YLog.debug("DownloadPicture","插入数据库--"+pictureTask.save()+"    "+pictureTask.getFileName());
    }

    @SuppressLint("CheckResult")
    public void downloadPictures(List<PictureBean> list, final Context context) {
        if (list == null ||list.size() <= 0) {
                return;
        }
        // Indexes are read from this copy, but it holds the caller's PictureBean objects. Clearing
        // select therefore also changes the caller's entries.
        final List<PictureBean> pictureList = new ArrayList<>(list);
        savedCount = 0;
        for (int  i= 0;i< list.size();i++ ){
            pictureList.get(i).select = false;
            // Entries with a null URL are skipped and never counted.
            if (pictureList.get(i).url==null){
                continue;
            }
            YLog.error("DownloadPicture","url =  "+pictureList.get(i).url);
            final int index = i;
            // submit().get() blocks an I/O scheduler thread until Glide has the file. The save
            // then runs on a new thread.
            Observable.create((ObservableEmitter<File> e) -> {
                RequestBuilder<File> downloader = Glide.with(context).asFile();
                downloader.load(pictureList.get(index).url);
                e.onNext(downloader.submit().get());
                e.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread()).subscribe(new Consumer<File>() {
                @Override
                public void accept(File o) {
                    if (o.exists()) {
                        savePicture(pictureList.get(index), o, index);
                        // This uses the same lock as the synchronized notifyFinished. For example,
                        // with three pictures the third save to finish makes savedCount 3 and
                        // reports "true" with tag 3.
                        synchronized (DownloadPicture.this) {
                        savedCount++;
                        if(savedCount ==list.size()){
                            notifyFinished(true);
                            reportResult("true",savedCount);
                        }
                        }
                    }
                }
            }, error -> {
                handleError(error);
            });
        }
        // This runs right after all the subscriptions are made, before any download has finished.
        notifyFinished(true);
    }

    private void handleError(Throwable e) throws Exception {

        YLog.debug("DownloadPicture error "+e.getMessage());
        // The failure tag is savedCount at that moment, for example 1 if one picture had already
        // been saved.
        reportResult("false",savedCount);

    }
}
