/*
 * Installs effect packages from zip archives and serves their data from a database through
 * in-memory caches, all via one singleton that init must first bind to the Application context.
 * installEffects unpacks the face textures and gathers zip paths from the assets folder or from a
 * given file or directory. It copies those zips into a temporary folder under the app's files
 * directory and passes them to batchInstall, which unzips each one into the shared effect folder,
 * parses its index JSON and rewrites the database. The load methods query the database by package
 * type, package key or effect key and keep the results in three maps, so later calls for the same
 * key skip the database.
 */
package us.renbenix.edit.sdk.core.resource;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import us.renbenix.edit.sdk.core.exception.InvalidJsonException;
import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkg;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGParamDispInfo;
import us.renbenix.edit.sdk.core.resource.db.installer.PGEftPkgInstaller;
import us.renbenix.edit.sdk.core.resource.db.loader.PGEftLoader;
import us.renbenix.edit.sdk.core.resource.db.loader.PGEftPkgLoader;
import us.renbenix.edit.sdk.core.resource.json.PGIndexJsonAllParser;
import us.renbenix.edit.sdk.core.utils.AssetsUtils;
import us.renbenix.edit.sdk.core.utils.FileUtils;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * Effect resource manager which manipulates resources of effects
 */
public class PGEftResMgr {
    private static final String TAG = PGEftResMgr.class.getSimpleName();

    private static final String EFT_PKG_ASSETS_FOLDER = "effects";
    private static final String FACE_ASSETS_FOLDER = "face";

    private static final PGEftResMgr PG_EFT_RES_MGR = new PGEftResMgr();

    /**
     * Set only by init; every install and load path uses it, so init must run first.
     */
    private Context mContext;


    /**
     * Packages per type, filled by loadEftPkgsByType and loadEftPkgDispInfosByType and emptied
     * after each successful batch install.
     */
    private Map<PGEftPkg.PG_EFT_TYPE, List<PGEftPkg>> mCachedEftPkgs = new HashMap<PGEftPkg.PG_EFT_TYPE, List<PGEftPkg>>();
    /**
     * Effect lists per package key; loading a list also records each effect in mCachedEft under
     * its eft_key.
     */
    private Map<String, List<PGEft>> mCachedEfts = new HashMap<String, List<PGEft>>();
    /**
     * Single effects per effect key, shared by loadEftByEftKey and
     * loadAdvanceParamDispInfosByEftKey.
     */
    private Map<String, PGEft> mCachedEft = new HashMap<String, PGEft>();

    private PGEftResMgr() {
    }


    public static PGEftResMgr instance() {
        return PG_EFT_RES_MGR;
    }


    /**
     *
     * @param context It has to be Application context
     */
    public void init(Context context) {
        // Only an Application instance passes, so the stored context lives as long as the process
        // rather than one screen.
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("Require application context!");
        }

        mContext = context;
    }


    /**
     * @param zipNames batch install given zipFiles
     * @return true if install successful; otherwise false
     * @throws InvalidJsonException
     * @throws JSONException
     * @throws IOException
     */
    public boolean batchInstall(List<String> zipNames) throws InvalidJsonException, JSONException, IOException {
        SdkLog.f(TAG, "Start batch install!");

        // A null or empty list fails here, so the All update never runs without packages to
        // install.
        if (null == zipNames || zipNames.isEmpty()) {
            SdkLog.e(TAG, "Batch install error, no zip package found!");
            return false;
        }


        List<PGEftPkg> eftPkgs = new ArrayList<PGEftPkg>();

        for (String zipName : zipNames) {
            SdkLog.i(TAG, "Start install zip:" + zipName);
            // Every zip unpacks into the same effect folder, so each index file is told apart by
            // the zip's own name.
            String pkgPath = PGEftResMgrUtils.createEftPkgFolder(mContext);
            copyEftRes(zipName, pkgPath);

            SdkLog.i(TAG, "Start read index.json");

            // For a zip at /x/install_file/Filters.zip this yields /Filters, so the index read is
            // the effect folder plus /FiltersIndex.json.
            String s = PGEftResMgrUtils.parseZipName(zipName);
            String indexJson = PGEftResMgrUtils.readIndexJson(pkgPath + s + PGEftResMgrCfg.EFT_INDEX_FILE_NAME_APPENDIX);

            SdkLog.i(TAG, "Start parse index.json for usage");
            // Parsing the usage also requires version, types and usage keys in the index; a
            // missing key throws before the packages are parsed.
            PGEftResMgrCfg.EFT_INDEX_FILE_USAGE eftIndexFileUsage = PGEftResMgrUtils.parseInstallUsage(indexJson);

            if (null == eftIndexFileUsage) {
                SdkLog.e(TAG, "Batch install error, parse usage failed!");
                return false;
            }
            SdkLog.i(TAG, "Start parse index.json");
            PGIndexJsonAllParser parser = new PGIndexJsonAllParser();
            List<PGEftPkg> curEftPkgs = parser.parse(indexJson);

            // A failure on any zip returns false before the database is touched, while zips
            // handled earlier stay unpacked on disk.
            if (null == curEftPkgs || curEftPkgs.size() <= 0) {
                SdkLog.e(TAG, "Batch install error, parse install data failed!");
                return false;
            }

            eftPkgs.addAll(curEftPkgs);

        }

        // Whatever usage each index declared, this update is All, so the packages gathered from
        // all zips in this call replace everything installed before.
        updateDb(PGEftResMgrCfg.EFT_INDEX_FILE_USAGE.All, eftPkgs);
        // Cleared so the next lookup by type, package or effect key rereads the new database contents.
        mCachedEftPkgs.clear();
        mCachedEfts.clear();
        mCachedEft.clear();

        SdkLog.f(TAG, "Finish batch install!");
        return true;
    }


    /**
     * Picks the installer call by usage: All uninstalls everything and then installs, INSERT only
     * installs, UPDATE updates, and DELETE uninstalls the given packages.
     */
    private void updateDb(PGEftResMgrCfg.EFT_INDEX_FILE_USAGE eftIndexFileUsage, List<PGEftPkg> eftPkgs) {
        SdkLog.f(TAG, "Start update database");

        PGEftPkgInstaller eftPkgInstaller = new PGEftPkgInstaller(mContext);

        if (eftIndexFileUsage == PGEftResMgrCfg.EFT_INDEX_FILE_USAGE.All) {
            SdkLog.i(TAG, "Start install operation");
            eftPkgInstaller.unInstallAll();
            eftPkgInstaller.install(eftPkgs);
        } else if (eftIndexFileUsage == PGEftResMgrCfg.EFT_INDEX_FILE_USAGE.INSERT) {
            SdkLog.i(TAG, "Start insert operation");
            eftPkgInstaller.install(eftPkgs);
        } else if (eftIndexFileUsage == PGEftResMgrCfg.EFT_INDEX_FILE_USAGE.UPDATE) {
            SdkLog.i(TAG, "Start update operation");
            eftPkgInstaller.update(eftPkgs);
        } else if (eftIndexFileUsage == PGEftResMgrCfg.EFT_INDEX_FILE_USAGE.DELETE) {
            SdkLog.i(TAG, "Start uninstall operation");
            eftPkgInstaller.unInstall(eftPkgs);
        }

        SdkLog.f(TAG, "Finish update database");
    }


    /**
     * On a hit it returns the cached list itself, so a caller that changes it changes what later
     * calls see.
     */
    public List<PGEftPkg> loadEftPkgsByType(PGEftPkg.PG_EFT_TYPE type) {
        if (mCachedEftPkgs.containsKey(type)) {
            return mCachedEftPkgs.get(type);
        }
        PGEftPkgLoader pkgLoader = new PGEftPkgLoader(mContext);
        ContentValues cv = new ContentValues();
        cv.put("type", type.name());
        List<PGEftPkg> pkgs = pkgLoader.loadList(cv);
        mCachedEftPkgs.put(type, pkgs);
        return pkgs;
    }

    /**
     * Shares mCachedEftPkgs with loadEftPkgsByType, so either method fills the cache for the
     * other; the returned list is new and holds each package's eft_pkg_disp_info in load order.
     */
    public List<PGEftPkgDispInfo> loadEftPkgDispInfosByType(PGEftPkg.PG_EFT_TYPE type) {
        List<PGEftPkgDispInfo> dispInfoList = new ArrayList<PGEftPkgDispInfo>();

        if (mCachedEftPkgs.containsKey(type)) {
            List<PGEftPkg> eftPkgs = mCachedEftPkgs.get(type);
            for (PGEftPkg eftPkg : eftPkgs) {
                dispInfoList.add(eftPkg.eft_pkg_disp_info);
            }
        } else {
            PGEftPkgLoader pkgLoader = new PGEftPkgLoader(mContext);
            ContentValues cv = new ContentValues();
            cv.put("type", type.name());
            List<PGEftPkg> pkgs = pkgLoader.loadList(cv);
            mCachedEftPkgs.put(type, pkgs);
            for (PGEftPkg eftPkg : pkgs) {
                dispInfoList.add(eftPkg.eft_pkg_disp_info);
            }
        }

        return dispInfoList;
    }



    private void copyEftRes(String copyName, String copyPath) {
        SdkLog.f(TAG, "Start install effect resource");
        PGEftResMgrUtils.unZipTypePkg(copyName, copyPath);
        SdkLog.f(TAG, "Finish install effect resource");
    }


    /**
     * Besides caching the list per package, a miss records every loaded effect by its eft_key, so
     * a later loadEftByEftKey or loadAdvanceParamDispInfosByEftKey for one of them skips the
     * database.
     */
    public List<PGEftDispInfo> loadEftDispInfosByPkgKey(String pkgKey) {
        List<PGEftDispInfo> dispInfoList = new ArrayList<PGEftDispInfo>();
        if (mCachedEfts.containsKey(pkgKey)) {
            List<PGEft> pgEfts = mCachedEfts.get(pkgKey);
            for (PGEft pgEft : pgEfts) {
                dispInfoList.add(pgEft.eft_disp_info);
            }
        } else {
            PGEftLoader pgEftLoader = new PGEftLoader(mContext);
            ContentValues cv = new ContentValues();
            cv.put("eft_pkg_key", pkgKey);
            List<PGEft> pgEfts = pgEftLoader.loadList(cv);

            for (PGEft pgEft : pgEfts) {
                mCachedEft.put(pgEft.eft_key, pgEft);
            }

            mCachedEfts.put(pkgKey, pgEfts);

            for (PGEft pgEft : pgEfts) {
                dispInfoList.add(pgEft.eft_disp_info);
            }

        }
        return dispInfoList;
    }


    /**
     * Runs the same query and fills the same caches as loadEftDispInfosByPkgKey, but returns the
     * cached PGEft list itself instead of display infos.
     */
    public List<PGEft> loadEftsByPkgKey(String pkgKey) {
        if (mCachedEfts.containsKey(pkgKey)) {
            return mCachedEfts.get(pkgKey);
        }
        PGEftLoader pgEftLoader = new PGEftLoader(mContext);
        ContentValues cv = new ContentValues();
        cv.put("eft_pkg_key", pkgKey);
        List<PGEft> pgEfts = pgEftLoader.loadList(cv);

        for (PGEft pgEft : pgEfts) {
            mCachedEft.put(pgEft.eft_key, pgEft);
        }

        mCachedEfts.put(pkgKey, pgEfts);
        return pgEfts;
    }

    /**
     * The result is cached even if the loader yields null, and containsKey then makes later calls
     * return that null without querying again.
     */
    public PGEft loadEftByEftKey(String eftKey) {
        if (mCachedEft.containsKey(eftKey)) {
            return mCachedEft.get(eftKey);
        }
        PGEftLoader pgEftLoader = new PGEftLoader(mContext);
        ContentValues cv = new ContentValues();
        cv.put("eft_key", eftKey);
        PGEft pgEft = pgEftLoader.load(cv);
        mCachedEft.put(eftKey, pgEft);
        return pgEft;
    }

    /**
     * Face zips are listed with mContext while the target folder comes from the passed context;
     * only the first listed zip is unpacked, and false means none was found.
     */
    public boolean installFaceTextures(Context context) {
        List<String> paths = fetchZipPathsFromAssets(FACE_ASSETS_FOLDER, mContext);
        if (paths == null || paths.size() == 0) {
            return false;
        }

        String faceTemplatePath = PGEftResMgrCfg.getFaceResFolder(context);
        FileUtils.checkFolder(faceTemplatePath);

        PGEftResMgrUtils.unZipTypePkg(paths.get(0), faceTemplatePath);
        return true;
    }


    /**
     * A null argument installs the zips bundled in the effects assets folder; otherwise the
     * argument is a file or directory path. Face textures are unpacked first in both cases.
     */
    public boolean installEffects(String zipPaths) {
        List<String> paths = null;

        installFaceTextures(mContext);

        if (zipPaths == null) {
            paths = fetchZipPathsFromAssets(EFT_PKG_ASSETS_FOLDER, mContext);
        } else {
            paths = fetchZipPathsFromFile(zipPaths, mContext);
        }
        // JSON and IO failures are printed and reported as false.
        boolean installResult = false;
        try {
            installResult = PGEftResMgr.instance().batchInstall(paths);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return installResult;
    }

    /**
     * Each entry is copied into the temporary install_file folder before its name is checked, so
     * non-zip files are copied too but never listed; subfolders are skipped, a failed copy
     * returns null, and the returned paths point at the copies.
     */
    private List<String> fetchZipPathsFromFile(String zipPaths, Context context) {
        List<String> pathList = new ArrayList<String>();
        String tmpZipFolder = context.getFilesDir() + File.separator + "install_file" + File.separator;
        FileUtils.checkFolder(tmpZipFolder);
        try {

            File zip = new File(zipPaths);
            // A directory contributes every zip directly inside it, while a single file yields at
            // most one path.
            if (zip.isDirectory()) {
                File[] zipFiles = zip.listFiles();
                for (File curZip : zipFiles) {
                    if (!curZip.isFile()) {
                        continue;
                    }
                    String curPath = tmpZipFolder + File.separator + curZip.getName();
                    File tmpCopy = new File(curPath);
                    FileUtils.copySingleFile(curZip, tmpCopy);

                    if (!curPath.endsWith(".zip")) {
                        continue;
                    }

                    if (isEffectsInstalled(curPath)) {
                        continue;
                    }

                    pathList.add(curPath);
                    SdkLog.i(TAG, "Add path to zip list:" + curPath);
                }
            } else {
                String curPath = tmpZipFolder + File.separator + zip.getName();
                File tmpCopy = new File(curPath);
                FileUtils.copySingleFile(zip, tmpCopy);

                if (!curPath.endsWith(".zip")) {
                    return pathList;
                }

                if (isEffectsInstalled(curPath)) {
                    return pathList;
                }
                pathList.add(curPath);
                SdkLog.i(TAG, "Add path to zip list:" + curPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return pathList;
    }

    /**
     * Only the database and the in-memory caches are emptied here; unpacked files are left
     * untouched.
     */
    public boolean uninstallEffects() {
        new PGEftPkgInstaller(mContext).unInstallAll();
        mCachedEftPkgs.clear();
        mCachedEfts.clear();
        mCachedEft.clear();
        return true;
    }

    /**
     * Uses the same copy-then-filter scheme as fetchZipPathsFromFile, reading from the assets
     * subfolder named by eftType.
     */
    private List<String> fetchZipPathsFromAssets(final String eftType, Context context) {
        List<String> pathList = new ArrayList<String>();

        String tmpZipFolder = context.getFilesDir() + File.separator + "install_file" + File.separator;
        FileUtils.checkFolder(tmpZipFolder);

        try {
            String[] zipNames = context.getAssets().list(eftType);
            SdkLog.i(TAG, "list zips:" + zipNames.length);
            for (String zipName : zipNames) {
                String curPath = tmpZipFolder + File.separator + zipName;
                AssetsUtils.copyAssetsFileTo(context, eftType + File.separator + zipName, new File(curPath));

                SdkLog.i(TAG, "Copy assets file:" + zipName + " to tmp path:" + curPath);

                if (!curPath.endsWith(".zip")) {
                    continue;
                }

                if (isEffectsInstalled(curPath)) {
                    continue;
                }

                pathList.add(curPath);
                SdkLog.i(TAG, "Add path to zip list:" + curPath);

            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return pathList;
    }

    private boolean isEffectsInstalled(String path) {
        return false;
    }

    /**
     * Collects the display info of each parameter in the effect's eft_param_map in the map's
     * iteration order, skipping parameters without one; on a miss the effect is loaded and cached
     * first.
     */
    public List<PGParamDispInfo> loadAdvanceParamDispInfosByEftKey(String eftKey) {
        if (mCachedEft.containsKey(eftKey)) {
            List<PGParamDispInfo> dispInfoList = new ArrayList<PGParamDispInfo>();
            PGEft pgEft = mCachedEft.get(eftKey);
            if (pgEft == null) {
                return dispInfoList;
            }
            Set<Map.Entry<String, PGParam>> entries = pgEft.eft_param_map.entrySet();
            for (Map.Entry<String, PGParam> entry : entries) {
                PGParam pgParam = entry.getValue();
                if (pgParam.param_disp_info == null) {
                    continue;
                }
                dispInfoList.add(pgParam.param_disp_info);
            }
            return dispInfoList;
        }

        PGEftLoader pgEftLoader = new PGEftLoader(mContext);
        ContentValues cv = new ContentValues();
        cv.put("eft_key", eftKey);
        PGEft eft = pgEftLoader.load(cv);
        mCachedEft.put(eftKey, eft);
        if (eft == null) {
            return new ArrayList<PGParamDispInfo>();
        }

        List<PGParamDispInfo> dispInfoList = new ArrayList<PGParamDispInfo>();
        Set<Map.Entry<String, PGParam>> entries = eft.eft_param_map.entrySet();
        for (Map.Entry<String, PGParam> entry : entries) {
            PGParam pgParam = entry.getValue();
            if (pgParam.param_disp_info == null) {
                continue;
            }
            dispInfoList.add(pgParam.param_disp_info);
        }
        return dispInfoList;
    }


}
