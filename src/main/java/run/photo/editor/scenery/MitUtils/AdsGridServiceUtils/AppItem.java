package run.photo.editor.scenery.MitUtils.AdsGridServiceUtils;

/**
 * One app of a server list. icon is the URL of its PNG.
 */
public class AppItem {
    private final String packageName;
    private final String title;
    private final String icon;

    public AppItem(String packageName, String title, String icon) {
        this.packageName = packageName;
        this.title = title;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
