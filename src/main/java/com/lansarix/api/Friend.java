package com.lansarix.api;

import internal.model.NetworkIdentityEntry;

import java.util.List;

/**
 * A friend of the current user.
 * <p />
 * A friend consists of a display name, an avatar URL, a list of known
 * network identities for that person, and information about the games
 * the friend has played.
 *
 * @see {@link NetworkIdentity}
 */
public interface Friend {
    

    /**
     * The display name for this friend.
     */
    public String getDisplayName();

    /**
     * The list of network identities for the friend.
     */
    public List<NetworkIdentityEntry> getNetworkIdentities();
    
    /**
	 *  The url where the avatar image of the friend can be fetched.
	 *  @return The avatar's url.
	 */
    public String getAvatarUrl();
    
    /**
	 *  The name of the latest game the friend played.
	 *  @return The name of the latest game the friend played.
	 */
    public String getLastGamePlayed();
    
    /**
	 *  Whether this friend has played the current game.
	 *  @return The played-current-game flag of this friend.
	 */
    public Boolean getPlayedCurrentGame();
  
}
