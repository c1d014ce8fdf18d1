package listener;

/**
 * A tap on an entry of the tools grids, named by its label's string resource.
 */
public interface ToolClickListener {
    void onToolClick(int id);
}
