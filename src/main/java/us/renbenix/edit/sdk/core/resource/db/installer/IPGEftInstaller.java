/*
 * Contract each effect-data installer follows to add, change or clear rows.
 */
package us.renbenix.edit.sdk.core.resource.db.installer;

public interface IPGEftInstaller<T> {

    public void install(T t);

    public void update(T t);

    public void unInstall(T t);

    public void unInstallAll();
}
