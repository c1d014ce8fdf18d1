package lorritia.bean;

/**
 * An entry of the tools grids: its label (a string resource) and its icon.
 */
public class ToolsBean {
    private int name;
    private int icon;

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
