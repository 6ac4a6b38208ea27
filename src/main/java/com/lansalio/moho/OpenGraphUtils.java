package com.lansalio.moho;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.facebook.model.OpenGraphAction;
import com.facebook.model.OpenGraphObject;
import com.facebook.model.PropertyName;

public class OpenGraphUtils {

	// Open Graph constants

     /**
     * Post response - we only need to retrieve the postId
     */
    public interface PostResponse extends GraphObject {
        /**
         * Reads the "id" property of the post response.
         */
        public String getId();
    }

    /**
     * Represents an object defined in the Open Graph type system
     */
    public interface LevelGraphObject extends OpenGraphObject { 
        // Type name for the created Open Graph objects
        public final static String TYPE = "monopolyhotels:level";

        // Accessors for properties

        public void setResult(String result);
        /**
         * setResult and getResult both map to the "result" property. The other object interfaces
         * below repeat this pair and differ only in TYPE.
         */
        public String getResult();
    }

    /**
     * Represents an object defined in the Open Graph type system
     */
    public interface GuestGraphObject extends OpenGraphObject { 
        // Type name for the created Open Graph objects
        public final static String TYPE = "monopolyhotels:guest";

        // Accessors for properties

        public void setResult(String result);
        public String getResult();
    }
  
    /**
     * Represents an object defined in the Open Graph type system
     */
    public interface PropertyGraphObject extends OpenGraphObject { 
        // Type name for the created Open Graph objects
        public final static String TYPE = "monopolyhotels:property";

        // Accessors for properties

        public void setResult(String result);
        public String getResult();
    }
    
    /**
     * Represents an object defined in the Open Graph type system
     */
    public interface TutorialGraphObject extends OpenGraphObject { 
        // Type name for the created Open Graph objects
        public final static String TYPE = "monopolyhotels:tutorial";

        // Accessors for properties

        public void setResult(String result);
        public String getResult();
    }
    
    /**
     * Represents an object defined in the Open Graph type system
     */
    public interface StickerGraphObject extends OpenGraphObject { 
        // Type name for the created Open Graph objects
        public final static String TYPE = "monopolyhotels:sticker";

        // Accessors for properties

        public void setResult(String result);
        public String getResult();
    }
    
    /**
     * Represents an object defined in the Open Graph type system
     */
    public interface RewardGraphObject extends OpenGraphObject { 
        // Type name for the created Open Graph objects
        public final static String TYPE = "monopolyhotels:reward";

        // Accessors for properties

        public void setResult(String result);
        public String getResult();
    }

    /**
     * Represents an object defined in the Open Graph type system
     */
    public interface BSEventGraphObject extends OpenGraphObject { 
        // Type name for the created Open Graph objects
        public final static String TYPE = "monopolyhotels:event";

        // Accessors for properties

        public void setResult(String result);
        public String getResult();
    }

    
    /**
     * Represents an object defined in the Open Graph type system
     */
    public interface DiceGraphObject extends OpenGraphObject { 
        // Type name for the created Open Graph objects
        public final static String TYPE = "monopolyhotels:dice";

        // Accessors for properties

        public void setResult(String result);
        public String getResult();
    }

    /**
     * Represents an object defined in the Open Graph type system
     */
    public interface SCGraphObject extends OpenGraphObject { 
        // Type name for the created Open Graph objects
        public final static String TYPE = "monopolyhotels:club";

        // Accessors for properties

        public void setResult(String result);
        /**
         * TYPE is a plain constant. The SDK does not send the interface name, so only the strings
         * used by callers reach the server.
         */
        public String getResult();
    }

    /**
     * Represents a custom Open Graph action type
     */
    public interface RollAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public final static String TYPE = "MonpolyHotels:roll";
        // Property used to view the action as a preview
        public final static String PREVIEW_PROPERTY_NAME = "monopolyhotels:roll";
    }

    /**
     * TYPE and PREVIEW_PROPERTY_NAME are separate strings with different namespace prefixes, and
     * editing one does not update the other. The same holds for every action below.
     */
    public interface CollectAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public final static String TYPE = "MonpolyHotels:collect";
        // Property used to view the action as a preview
        public final static String PREVIEW_PROPERTY_NAME = "monopolyhotels:collect";
    }

    /**
     * Represents a custom Open Graph action type
     */
    public interface CheckoutAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public final static String TYPE = "MonpolyHotels:check_out";
        // Property used to view the action as a preview
        public final static String PREVIEW_PROPERTY_NAME = "monopolyhotels:check_out";
    }

    /**
     * Represents a custom Open Graph action type
     */
    public interface EnterAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public final static String TYPE = "MonpolyHotels:enter";
        // Property used to view the action as a preview
        public final static String PREVIEW_PROPERTY_NAME = "monopolyhotels:enter";
    }

    /**
     * Represents a custom Open Graph action type
     */
    public interface EarnAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public final static String TYPE = "MonpolyHotels:earn";
        // Property used to view the action as a preview
        public final static String PREVIEW_PROPERTY_NAME = "monopolyhotels:earn";
    }

    /**
     * Like most actions here, it declares no typed object accessor; only ReachAction has one.
     */
    public interface GrabAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public final static String TYPE = "MonpolyHotels:grab";
        // Property used to view the action as a preview
        public final static String PREVIEW_PROPERTY_NAME = "monopolyhotels:grab";
    }

    /**
     * Represents a custom Open Graph action type
     */
    public interface CompleteAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public final static String TYPE = "MonpolyHotels:complete";
        // Property used to view the action as a preview
        public final static String PREVIEW_PROPERTY_NAME = "monopolyhotels:complete";
    }

    /**
     * Represents a custom Open Graph action type
     */
    public interface PurchaseAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public final static String TYPE = "MonpolyHotels:purchase";
        // Property used to view the action as a preview
        public final static String PREVIEW_PROPERTY_NAME = "monopolyhotels:purchase";
    }

    /**
     * Represents a custom Open Graph action type
     */
    public interface HostAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public final static String TYPE = "MonpolyHotels:host";
        // Property used to view the action as a preview
        public final static String PREVIEW_PROPERTY_NAME = "monopolyhotels:host";
    }

    /**
     * Represents a custom Open Graph action type
     */
    public interface ReachAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public final static String TYPE = "MonpolyHotels:reach";
        // Property used to view the action as a preview
        public final static String PREVIEW_PROPERTY_NAME = "monopolyhotels:reach";

        /**
         * No annotation, so this getter is mapped from its own name, not from "level".
         */
        public LevelGraphObject getObject();

        /**
         * The annotation applies to this setter only, so the level object is written under
         * "level".
         */
        @PropertyName("level")
        public void setObject(LevelGraphObject obj);
    }

    /**
     * Represents a custom Open Graph action type
     */
    public interface UnlockAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public final static String TYPE = "MonpolyHotels:unlock";
        // Property used to view the action as a preview
        public final static String PREVIEW_PROPERTY_NAME = "monopolyhotels:unlock";
    }

    /**
     * Represents a GraphUser with installed property.
     */
    public interface GraphUserWithInstalled extends GraphUser { 
        /**
         * A boxed Boolean, so it is null when the "installed" property is absent.
         */
        public Boolean getInstalled();
    }

    /**
     * Represents a published Open Graph action
     */
    public interface PublishedRollAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public String getType();
        
        // The real action object, inside the 'data' object
        public RollAction getData();
    }
    
    /**
     * Represents a published Open Graph action
     */
    public interface PublishedCompleteAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public String getType();
        
        // The real action object, inside the 'data' object
        public CompleteAction getData();
    }
    
    /**
     * Represents a published Open Graph action
     */
    public interface PublishedEnterAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public String getType();
        
        // The real action object, inside the 'data' object
        public EnterAction getData();
    }
    
    /**
     * Represents a published Open Graph action
     */
    public interface PublishedGrabAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public String getType();
        
        // The real action object, inside the 'data' object
        public GrabAction getData();
    }
    
    /**
     * Represents a published Open Graph action
     */
    public interface PublishedCheckoutAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public String getType();
        
        // The real action object, inside the 'data' object
        public CheckoutAction getData();
    }
    
    /**
     * Represents a published Open Graph action
     */
    public interface PublishedPurchaseAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public String getType();
        
        // The real action object, inside the 'data' object
        public PurchaseAction getData();
    }
    
    /**
     * Represents a published Open Graph action
     */
    public interface PublishedHostAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public String getType();
        
        // The real action object, inside the 'data' object
        public HostAction getData();
    }

    /**
     * Represents a published Open Graph action
     */
    public interface PublishedReachAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public String getType();
        
        // The real action object, inside the 'data' object
        public ReachAction getData();
    }

    /**
     * Represents a published Open Graph action
     */
    public interface PublishedUnlockAction extends OpenGraphAction { 
        // Type name for the custom Open Graph action
        public String getType();
        
        // The real action object, inside the 'data' object
        public UnlockAction getData();
    }
}
