/*
 * Builds Spine skeletons whose attachment images come from the game atlas through ActorUtils
 * rather than from a Spine atlas file. createSkeleton parses a skeleton's JSON through the shared
 * attachment loader and stores the parsed data in ActorCache under a name-and-scale key. Each
 * later call with the same config reuses that data to make a fresh Skeleton.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.attachments.AttachmentLoader;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.PathAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.lorrolix.common.scene2d.support.ActorCache;

/**
 * Spine工具类
 */
public final class SpineUtils {

	/** Attachments take their images from the game atlas, by attachment path. */
	private static final AttachmentLoader attachmentLoader = new AttachmentLoader() {
		// Region and mesh attachments both look up their texture region by the attachment's path,
		// so each image path named in the JSON goes through ActorUtils.getRegion.
		public RegionAttachment newRegionAttachment(Skin skin, String name, String path) {
			RegionAttachment attachment = new RegionAttachment(name);
			attachment.setRegion(ActorUtils.getRegion(path));
			return attachment;
		}

		public MeshAttachment newMeshAttachment(Skin skin, String name, String path) {
			MeshAttachment attachment = new MeshAttachment(name);
			attachment.setRegion(ActorUtils.getRegion(path));
			return attachment;
		}

		// Bounding boxes and paths carry no image, so they need no region.
		public BoundingBoxAttachment newBoundingBoxAttachment(Skin skin, String name) {
			return new BoundingBoxAttachment(name);
		}

		public PathAttachment newPathAttachment(Skin skin, String name) {
			return new PathAttachment(name);
		}
	};

	private SpineUtils() {
	}

	/**
	 * A new skeleton in its setup pose. The skeleton data is read from spine/&lt;name&gt;.json once
	 * per name and scale, and kept in the ActorCache.
	 */
	public static Skeleton createSkeleton(SkeletonConfig config) {
		String key = "spine/" + config.name + "@" + config.scale;
		SkeletonData data = ActorCache.get(key);
		if (data == null) {
			SkeletonJson json = new SkeletonJson(attachmentLoader);
			// setScale has to come before readSkeletonData, since the scale is applied while
			// parsing.
			json.setScale(config.scale);
			data = json.readSkeletonData(Gdx.files.internal("spine/" + config.name + ".json"));
			ActorCache.put(key, data);
		}
		// Every call returns a new Skeleton with its own pose over the shared, cached data.
		return new Skeleton(data);
	}
}
