/*
 * Completion hook whose onComplete does nothing unless a subclass overrides it.
 */
package belrenor.cloud.animation;

public class AnimalCallback {
	CloudStrategyController parent;

	public AnimalCallback(){
		
	}

	AnimalCallback(CloudStrategyController parent){
	}

	public void onComplete(){
	}

}
