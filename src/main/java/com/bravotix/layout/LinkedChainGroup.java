package com.bravotix.layout;

import com.badlogic.gdx.utils.Array;

/**
 * A group whose followers move along with it: children of the same parent
 * that point at this group's index keep their offset when the group moves.
 */

public class LinkedChainGroup extends UiActor{

	/**
	 * Stays -1 until onParentChanged records an index, and is only set once after that.
	 */
	private int anchorIndex= -1;
	static class Follower{
		UiActor actor;
		float startX;
		float startY;
	}
	
	Array<Follower> followers=null;
	private float styledX;
	private float styledY;
	
	

	@Override
	void applyStyle(ActorStyle css) {
		super.applyStyle(css);
		styledX = css.x;
		styledY = css.y;
		
		if(css.layoutParams!=null){
			ChainLayoutParams params=(ChainLayoutParams) css.layoutParams;
		}
	}

	/**
	 * Followers are rebuilt from scratch, and their start positions are taken as they stand when
	 * the style is applied.
	 */
	@Override
	public void onStyleApplied(ActorStyle css) {
		if(anchorIndex != -1){
			followers = new Array<Follower>(Follower.class);
			for(int i=0;i<parent.children.size;i++){
				UiActor child = parent.children.items[i];
				if(anchorIndex==child.followIndex){
					Follower follower = new Follower();
					follower.actor = child;
					follower.startX = child.getX();
					follower.startY = child.getY();
					followers.add(follower);
				}
			}
		}
	}
	
	@Override
	public void setVisible(boolean visible){
		// Followers are only toggled when visibility actually changes, and only their enabled flag
		// is touched, not their own visibility.
		if(this.visible != visible){
			super.setVisible(visible);
			
			//enable or disable followers along with this group
			if(followers != null){
				for(int i=0;i<followers.size;i++){
					Follower follower = followers.items[i];
					follower.actor.enabled = visible;
				}
			}
		}
	}
	
	@Override
	public void notifyTransformChanged(){
		super.notifyTransformChanged();
		if(followers != null){
			for(int i=0;i<followers.size;i++){
				Follower follower = followers.items[i];
				// Offset is measured from the styled position. Example: styled x 100, now 130,
				// follower started at 40, so it moves to 70.
				float dx = getX() - styledX;
				float dy = getY() - styledY;
				follower.actor.setPosition(
					follower.startX+dx, 
					follower.startY+dy
			    );
			}
		}
	}
	
	@Override
	protected void onActivate(){
		
	}

	@Override
	protected void onDeactivate(){
		super.onDeactivate();
	}

	@Override
	protected void onDispose() {
		super.onDispose();
		followers=null;
	}
	
	@Override
	public void onParentChanged(UiActor newParent){
		//the anchor index is taken once, from the last child of the given actor
		if(anchorIndex == -1){
			// If the new parent has no children this yields -1, so the index stays unset and the
			// next call tries again.
			anchorIndex = newParent.children.size-1;
		}
	}
}
