package me.Qualenex.PvpAtHour;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.World;

/**
 * The PvP time object.
 */
public class PvpHour {
    /**
     * Create a PvpHour object.
     * @param starthour The hour at which PvP is enabled.
     * @param endhour The hour at which PvP is disabled.
     */
    public PvpHour(String starthour, String endhour) {
        // Both hours are kept exactly as given; nothing here parses, checks or orders them, so a
        // start later than the end is accepted.
        this.starthour = starthour;
        this.endhour = endhour;
    }
    
    /**
     * Add a world to the pvphour object.
     * @param world The world to add.
     */
    public void addWorld(World world) {
        worlds.add(world);
    }
    
    /**
     * Returns a string representation of the hour at which PvP may begin.
     * @return The hour PvP may begin.
     */
    public String getStart() {
        return starthour;
    }
    
    /**
     * Returns a string representation of the hour at which PvP must end.
     * @return The hour PvP must end.
     */
    public String getEnd() {
        return endhour;
    }
    
    /**
     * Gets the worlds that the PvPHour object manages.
     * @return The worlds that the PvPHour object manages.
     */
    public List<World> getWorlds() {
        // The live list is returned, not a copy, so worlds added through it are also warned by
        // Warning.
        return worlds;
    }
    
    private String starthour;
    private String endhour;
    private List<World> worlds = new ArrayList<World>();
}
