/*
 * Deletes and queries PictureBean rows through LitePal, using a lazily built singleton. Deleting a
 * picture removes its row first and then both its public and private files.
 */
package sg.weltatra.vds.db;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

import sg.weltatra.vds.bean.PictureBean;

public class DbHelperPictureBean {

    private static class Holder{
        private static final DbHelperPictureBean instance = new DbHelperPictureBean();
    }

    public static DbHelperPictureBean getInstance(){
        return Holder.instance;
    }

    public int deletePicture(PictureBean bean){
        // Copies the id into LitePal's base object id so that delete() acts on the row with this
        // id.
        bean.assignBaseObjId(bean.getId());
        int delete = bean.delete();
        //删除文件
        new File(bean.getPublicPath()).delete();
        new File(bean.getPrivatePath()).delete();
        return delete;
    }

    public void deletePictures(List<PictureBean> beanList){
        for(PictureBean pictureBean:beanList){
            deletePicture(pictureBean);
        }
    }

    /**
     * 根据文件名字查询图片
     */
    public PictureBean findPictureByFileName(String name){
        if(name == null) return null;
        return LitePal.where("fileName = ?",name).findFirst(PictureBean.class);
    }

    /**
     * 根据URL查询图片
     */
    public PictureBean findPictureByUrl(String url){
        if(url == null) return null;
        return LitePal.where("url = ?",url).findFirst(PictureBean.class);
    }

    /**
     * 根据是否是隐私图片进行查询
     */
    public List<PictureBean> findPicturesByPrivate(int privateFlag){
        // privateFlag is compared as text; results come newest id first, and
        // countPicturesByPrivate uses the same filter.
        return LitePal.where("isPrivate = ?",privateFlag+"").order("id desc").find(PictureBean.class);
    }

    /**
     * 根据是否是隐私图片进行查询
     */
    public int countPicturesByPrivate(int privateFlag){
        return LitePal.where("isPrivate = ?",privateFlag+"").count(PictureBean.class);
    }
}
