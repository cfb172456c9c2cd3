/*
 * Copies a fixed list of Media subdirectories, then blank.png, from the v1 engine resource root to
 * the v2 one, keeping files already at the destination. copyMediaResources is the entry point.
 * Each directory goes through copyResDir, which catches and prints IOException so one failing
 * directory does not stop the rest. Paths are joined by concatenation, so a root such as "/r/"
 * yields "/r/Media/Actor".
 */
package app.resources;

import com.lanlalin.blockmango.EngineEnv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResourceCopier {
    private String destRoot = EngineEnv.v2().getResRootPath();
    private String srcRoot = EngineEnv.v1().getResRootPath();

    private void copyResDir(String path){
        try {
            String src = this.srcRoot + path;
            String dest = this.destRoot + path;
            copyDirectory(src, dest);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * mkdir creates only the last path level. An empty or unlistable source still gets its
     * destination directory. An exception from copyFile ends this walk and its callers' walks up
     * to copyResDir.
     */
    private void copyDirectory(String srcDirPath, String destDirPath) throws IOException {
        String[] list = new File(srcDirPath).list();
        if(!(new File(destDirPath).exists())){
            new File(destDirPath).mkdir();
        }
        if(list == null || list.length == 0){
            return;
        }
        for (String file : list) {
            if (new File(srcDirPath+ File.separator +file).isDirectory()){
                copyDirectory(srcDirPath+ File.separator +file,destDirPath+File.separator +file);
            }
            if (new File(srcDirPath+File.separator+file).isFile()){
                copyFile(srcDirPath+File.separator+file,destDirPath+File.separator+file);
            }
        }
    }

    private void copyFile(String srcFilePath, String destFilePath) throws IOException {
        File srcFile = new File(srcFilePath);
        File destFile = new File(destFilePath);
        // An existing destination file is never overwritten. Only missing files are copied, and a
        // failed copy removes its file so that it is copied again next time.
        if (!destFile.exists()) {
            destFile.createNewFile();
            try (FileInputStream fis = new FileInputStream(srcFile);
                 FileOutputStream fos = new FileOutputStream(destFile)) {
                // Copies through a 2 MiB buffer.
                byte[] buffer = new byte[2048 * 1024];
                int len;
                while ((len = fis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            } catch (IOException e) {
                destFile.delete();
                throw e;
            }
        }
    }

    public void copyMediaResources(){
        this.copyResDir("Media/Actor");
        this.copyResDir("Media/Effects");
        this.copyResDir("Media/GUI");
        this.copyResDir("Media/LordCore");
        this.copyResDir("Media/Sound");
        this.copyResDir("Media/Textures");
        this.copyResDir("Media/Font");

        // Created here because copyDirectory's mkdir cannot create both Skins and a child
        // directory in one step.
        File skinDir = new File(this.destRoot+File.separator+"Media/Skins");
        if (!skinDir.exists()){
            skinDir.mkdir();
        }
        this.copyResDir("Media/Skins/boy");
        this.copyResDir("Media/Skins/girl");
        this.copyResDir("Media/Skins/widget");
        this.copyResDir("Media/Skins/furnish");
        this.copyResDir("Media/Skins/merchant");
        this.copyResDir("Media/Skins/texture");
        this.copyResDir("Media/Skins/gun");
        this.copyResDir("Media/Skins/vehicle");
        this.copyResDir("Media/Skins/zombie");

        try {
            // A missing source throws an IOException, which is only printed.
            copyFile(this.srcRoot +"Media/blank.png",this.destRoot+"Media/blank.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
