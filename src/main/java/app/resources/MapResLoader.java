/*
 * Installs bundled map assets into the engine's map directory on a background thread that the
 * constructor starts, then reports through MapLoadCallback. With enough free memory, the thread
 * runs loadMapResources. That copies the "map_res" asset tree when needsMapUpdate finds the
 * installed map_version.json in the temp directory older or unreadable, and writes the bundled
 * map_version.json only if no copy failed. copyVersionFile then places a "version" file in the
 * temp directory if it is absent. copyFailed is the state shared between copyAssetFile and
 * loadMapResources.
 */
package app.resources;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lanlalin.blockmango.EngineEnv;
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

public class MapResLoader {
    private static String TAG = ResourceTag.class.getSimpleName();
    private Context context;
    private MapLoadCallback callback;
    private String rootDir;
    private String version = "";
    /**
     * Set by copyAssetFile on any copy error and never reset, so once it is set this instance does
     * not write map_version.json.
     */
    private boolean copyFailed = false;

    public interface MapLoadCallback{
        void onReady();
        void onLowMemory();
    }

    /**
     * The fields are assigned before the thread starts, so the thread sees them. Callbacks arrive
     * later and asynchronously.
     */
    public MapResLoader(Context context,String rootDir,MapLoadCallback callback){
        this.context = context;
        this.callback = callback;
        this.rootDir = rootDir;
        if(EngineVersion.isV2){
            version = "v2";
        }

        MapLoadThread mapUpdateThread = new MapLoadThread();
        mapUpdateThread.start();

    }

    /**
     * Uses the same dot rule as FileUtils.copyAssetsDir but does not skip ".version" names. A
     * listing IOException abandons that subtree without setting copyFailed.
     */
    private void copyAssetsDir(String srcDir,String desDir){
        try {
            String[] fileNames = this.context.getResources().getAssets().list(srcDir);

            File file = new File(desDir);
            if(!file.exists()){
                file.mkdirs();
            }

            for(String fileName:fileNames){
                if(!fileName.contains(".")){
                    String srcSubDir = srcDir+"/"+fileName;
                    copyAssetsDir(srcSubDir,desDir+fileName+"/");
                }else{
                    copyAssetFile(srcDir,desDir,fileName);
                }
            }
        }catch (IOException e) {
            return;
        }
    }

    /**
     * A null assetDir opens the asset from the assets root, as the version-file copies do. Errors
     * set copyFailed instead of propagating.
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
            if (assetDir == null) {
                inputStream = this.context.getAssets().open(fileName);
            } else {
                inputStream = this.context.getAssets().open(assetDir + "/" + fileName);
            }

            try (inputStream; FileOutputStream fileOutputStream = new FileOutputStream(outFile, false)) {
                byte[] tempbytes = new byte[5 * 1024];
                int byteread;
                while ((byteread = inputStream.read(tempbytes)) > 0) {
                    fileOutputStream.write(tempbytes, 0, byteread);
                }
            }
        }catch (FileNotFoundException e){
            this.copyFailed = true;
            e.printStackTrace();
        }catch (IOException e){
            this.copyFailed = true;
            e.printStackTrace();
        }
    }

    /**
     * Returns true, meaning copy, when the installed file is missing or either file cannot be read
     * or parsed. Otherwise it compares the "resVersion" parts numerically. Installed "3.5" against
     * bundled "3.7" has equal majors and 7 above 5, so the result is true. "4.0" against "3.9" is
     * false at the major. Parts after the second are ignored, and a one-part version with an equal
     * major gives false.
     */
    private boolean needsMapUpdate(){
        File resVersionFile = new File(this.getMapTempDir(), "map_version.json");
        if (resVersionFile.exists()) {
            try {
                FileInputStream versionFileStream = new FileInputStream(resVersionFile);
                byte[] versionInfo = new byte[versionFileStream.available()];
                versionFileStream.read(versionInfo);
                versionFileStream.close();

                InputStream stream = this.context.getAssets().open("map_version.json");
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
                    String[] currentVersion_arr = currentVersionObj.getString("resVersion").split("\\.");
                    JSONObject packageVersionObj = (JSONObject)packageVersionFileObj.nextValue();
                    String[] packageVersion_arr = packageVersionObj.getString("resVersion").split("\\.");

                    // An empty version string splits into one empty part, whose parseInt throws
                    // NumberFormatException, so the result is true.
                    if(currentVersion_arr.length>0 && packageVersion_arr.length>0){
                        int main1 = Integer.parseInt(currentVersion_arr[0]);
                        int main2 = Integer.parseInt(packageVersion_arr[0]);
                        if(main2>main1){
                            return true;
                        }
                        if(main2<main1){
                            return false;
                        }
                    }
                    if(currentVersion_arr.length>1 && packageVersion_arr.length>1){
                        int sub1 = Integer.parseInt(currentVersion_arr[1]);
                        int sub2 = Integer.parseInt(packageVersion_arr[1]);
                        if(sub2>sub1){
                            return true;
                        }
                    }
                    return false;
                }catch (JSONException je){
                    return true;
                }catch (ClassCastException ce){
                    return true;
                }catch (NumberFormatException ne){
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
     * Copies "version" only when it is absent, so a newer bundled one never replaces it.
     */
    private void copyVersionFile(){
        File versionFile = new File(this.getMapTempDir(),"version");
        File rsDir = new File(this.getMapTempDir());
        if(!rsDir.exists()){
            rsDir.mkdirs();
        }
        if(!versionFile.exists()){
            this.copyAssetFile(null, this.getMapTempDir(), "version");
        }
    }

    /**
     * Always overwrites. It runs only after every map file copied, so a copy that stops early or
     * fails leaves the old version and is retried next time.
     */
    private void copyMapVersionFile(){
        File rsDir = new File(this.getMapTempDir());
        if(!rsDir.exists()){
            rsDir.mkdirs();
        }
        this.copyAssetFile(null, this.getMapTempDir(), "map_version.json");
    }

    /**
     * The trailing "/" matters because copyAssetsDir builds subdirectory paths by concatenation.
     */
    private String getMapResDir(){
        return EngineEnv.v2().getMapRootPath() + "/g2024/";
    }

    private String getMapTempDir(){
        return EngineEnv.v2().getMapTempRootPath() + "/g2024/";
    }

    /**
     * Runs on the calling thread. The constructor's thread calls it before copyVersionFile.
     */
    public void loadMapResources(){
        if(this.needsMapUpdate()){
            this.copyAssetsDir("map_res", this.getMapResDir());
            if(!this.copyFailed){
                this.copyMapVersionFile();
            }
        }
    }

    class MapLoadThread extends Thread{
        @Override
        public void run(){
            // requires more than 150 MiB of free memory
            if(157286400L<CommonHelper.getLessMemorySize()){
                loadMapResources();
                copyVersionFile();
                // With an Activity the callback is posted to the UI thread. Any other context gets
                // it on this worker thread.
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
