/*
 * Extracts the bundled "resources" asset tree, or "resourcesv2" on the v2 engine, into the app's
 * private directory of the same name, on a background thread started by the constructor. When
 * needsResUpdate finds the installed res.version older or unreadable, updateResources empties the
 * target, counts the asset files, copies them one by one with a progress callback after each, and
 * writes res.version last. copiedCount, totalCount and copyFailed are shared between
 * updateResources and the copy helpers. With too little free memory the work is skipped and
 * onLowMemory is called instead.
 */
package app.resources;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lanlalin.common.utils.CommonHelper;
import com.lanlalin.game.EngineVersion;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResUpdater {
    private static String TAG = ResourceTag.class.getSimpleName();
    private Context context;
    private UpdateCallback callback;
    private final String archiveName = "updateRes.tar.gz";
    private String rootDir;
    private int copiedCount = 0;
    private int totalCount = 0;
    private String versionSuffix = "";
    private int status = 0;
    private boolean copyFailed = false;

    public interface UpdateCallback{
        void onProgress(int copiedCount,int totalCount,int status);
        void onReady();
        void onLowMemory();
    }

    /**
     * The thread starts after the fields are set, so it sees them. All callbacks arrive
     * asynchronously.
     */
    public ResUpdater(Context context,String rootDir,UpdateCallback callback){
        this.context = context;
        this.callback = callback;
        this.rootDir = rootDir;
        if(EngineVersion.isV2){
            versionSuffix = "v2";
        }

        UpdateThread updateThread = new UpdateThread();
        updateThread.start();
    }

    /**
     * Removes the entries of path but keeps path itself. It recurses through deleteDir, which
     * calls back here before deleting each subdirectory. Failed deletes are ignored, and a missing
     * path or a plain file is left as it is.
     */
    private void deleteDirContents(String path){
        File dir = new File(path);
        if(!dir.exists()){
            return;
        }

        if(!dir.isDirectory()){
            return;
        }

        String[] tempList = dir.list();

        for(int i=0;i<tempList.length;i++){
            File f;
            if(path.endsWith(File.separator)){
                f = new File(path+tempList[i]);
            }else{
                f = new File(path+File.separator+tempList[i]);
            }
            if(f.isFile()){
                f.delete();
            }
            if(f.isDirectory()){
                this.deleteDirContents(path+"/"+tempList[i]);
                this.deleteDir(path+"/"+tempList[i]);
            }
        }
    }

    /**
     * Skipping names containing ".version" keeps res.version out of the bulk copy, so
     * updateResources writes it only afterwards. Other names follow the dot rule: no dot means a
     * directory.
     */
    private void copyAssetsDir(String srcDir,String desDir){
        try {
            String[] fileNames = this.context.getResources().getAssets().list(srcDir);

            File file = new File(desDir);
            if(!file.exists()){
                file.mkdirs();
            }

            for(String fileName:fileNames){
                if(!fileName.contains(".version")){
                    if(!fileName.contains(".")){
                        String srcSubDir = srcDir+"/"+fileName;
                        copyAssetsDir(srcSubDir,desDir+fileName+"/");
                    }else{
                        copyAssetFile(srcDir,desDir,fileName);
                    }
                }

            }
        }catch (IOException e) {
            return;
        }
    }

    /**
     * Reports progress after every attempt, failed or not, but copiedCount grows only after a
     * complete copy, so a failure shows as a count behind totalCount. The posted lambda reads the
     * fields when it runs on the UI thread, so it may show later values.
     */
    private void copyAssetFile(String assetDir,String dir,String fileName){
        File outFile;
        InputStream inputStream;
        try {
            outFile = new File(dir, fileName);
            if (outFile.exists()) {
                outFile.delete();
                Log.e("CopySingleFile", "outFile is exists =============================================================");
            }

            inputStream = this.context.getAssets().open(assetDir + "/" + fileName);

            try (inputStream; FileOutputStream fileOutputStream = new FileOutputStream(outFile, false)) {
                byte[] tempbytes = new byte[5 * 1024];
                int byteread;
                while ((byteread = inputStream.read(tempbytes)) > 0) {
                    fileOutputStream.write(tempbytes, 0, byteread);
                }
            }
            this.copiedCount++;
        }catch (FileNotFoundException e){
            this.copyFailed = true;
            e.printStackTrace();
        }catch (IOException e){
            this.copyFailed = true;
            e.printStackTrace();
        }
        if(this.context instanceof Activity){
            ((Activity)this.context).runOnUiThread(()->callback.onProgress(copiedCount,totalCount,1));
        }else{
            this.callback.onProgress(this.copiedCount,this.totalCount,1);
        }
    }

    /**
     * Empties the directory and then deletes it. The result of the delete is not checked.
     */
    private void deleteDir(String path){
        try {
            this.deleteDirContents(path);
            File delFileDir = new File(path);
            delFileDir.delete();
        } catch (Exception e) {
            System.out.println("can not delete forlder");
            e.printStackTrace();
        }
    }

    /**
     * A missing installed file or any read, parse or format error counts as needing an update.
     * Both "version" strings need at least two parts, or ArrayIndexOutOfBoundsException gives
     * true. Parts compare as integers: installed "2.10" against bundled "2.9" has equal majors and
     * 9 below 10, so the result is false.
     */
    private boolean needsResUpdate(){
        File resVersionFile = new File(this.getResDir(), "res.version");
        if (resVersionFile.exists()) {
            try {
                FileInputStream versionFileStream = new FileInputStream(resVersionFile);
                byte[] versionInfo = new byte[versionFileStream.available()];
                versionFileStream.read(versionInfo);
                versionFileStream.close();

                InputStream stream = this.context.getAssets().open("resources"+versionSuffix+"/res.version");
                int length = stream.available();
                byte[] buffer = new byte[length];
                stream.read(buffer);
                stream.close();

                String currentVersionFileInfo = new String(versionInfo,"UTF-8");
                String packageVersionFileInfo = new String(buffer,"UTF-8");

                JSONTokener currentVersionFileObj = new JSONTokener(currentVersionFileInfo);
                JSONTokener packageVersionFileObj = new JSONTokener(packageVersionFileInfo);
                try {
                    JSONObject currentVersionObj = (JSONObject) currentVersionFileObj.nextValue();
                    String[] currentVersion_arr = currentVersionObj.getString("version").split("\\.");
                    JSONObject packageVersionObj = (JSONObject)packageVersionFileObj.nextValue();
                    String[] packageVersion_arr = packageVersionObj.getString("version").split("\\.");

                    int main1 = Integer.parseInt(currentVersion_arr[0]);
                    int main2 = Integer.parseInt(packageVersion_arr[0]);
                    int sub1 = Integer.parseInt(currentVersion_arr[1]);
                    int sub2 = Integer.parseInt(packageVersion_arr[1]);

                    if(main2>main1){
                        return true;
                    }else if(main2==main1){
                        if (sub2 > sub1) {
                            return true;
                        } else {
                            return false;
                        }
                    }else{
                        return false;
                    }
                }catch (JSONException je){
                    return true;
                }catch (ClassCastException ce){
                    return true;
                }catch (NumberFormatException | ArrayIndexOutOfBoundsException ne){
                    return true;
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return true;
            }
        }
        return true;
    }

    /**
     * Counts every name with a dot, res.version included. This matches the bulk copy plus the
     * final res.version copy when no other ".version" file exists. A listing error counts that
     * subtree as 0.
     */
    private int countAssetFiles(String srcDir){
        int count = 0;
        try {
            String[] fileNames = this.context.getResources().getAssets().list(srcDir);

            for(String fileName:fileNames){
                if(!fileName.contains(".")){
                    String srcSubDir = srcDir+"/"+fileName;
                    count += countAssetFiles(srcSubDir);
                }else{
                    count += 1;
                }
            }
        }catch (IOException e) {
            return 0;
        }
        return count;
    }

    /**
     * Order matters: clear, count, copy, then write res.version. An interrupted or failed update
     * leaves no res.version, so it reruns.
     */
    private void updateResources(){
        if(needsResUpdate()){
            // deleteDir removes the directory itself, and copyAssetsDir recreates it with mkdirs
            // before copying.
            this.deleteDir(this.getResDir());
            this.copiedCount = 0;
            this.totalCount = this.countAssetFiles("resources"+versionSuffix);
            this.copyAssetsDir("resources"+versionSuffix, this.getResDir());
            if(!this.copyFailed){
                this.copyAssetFile("resources"+versionSuffix, this.getResDir(),"res.version");
            }
        }
        // Sent directly on the worker thread, not posted to the UI thread, whether or not an
        // update ran.
        this.callback.onProgress(1,1,1);
    }

    /**
     * getDir creates the directory if needed. The trailing "/" is required by the concatenated
     * paths in copyAssetsDir.
     */
    private String getResDir(){
        return this.context.getDir("resources"+versionSuffix, Context.MODE_PRIVATE).getPath() + "/";
    }

    class UpdateThread extends Thread{
        @Override
        public void run(){
            // requires more than 150 MiB of free memory
            if(157286400L<CommonHelper.getLessMemorySize()){
                updateResources();
                // Same dispatch rule as elsewhere: the UI thread for an Activity, this worker
                // thread otherwise.
                if(context instanceof Activity){
                    ((Activity)context).runOnUiThread(()->callback.onReady());
                }else{
                    callback.onReady();
                }
            }else{
                if(context instanceof Activity){
                    ((Activity)context).runOnUiThread(()->callback.onLowMemory());
                }else{
                    callback.onLowMemory();
                }
            }
        }
    }
}
