/*
 * Builds the share request sent to WeChat from a ShareEntity and maps the share response back into
 * a ResultParams. buildSendRequest fills the title and description, then picks a media object by
 * entity type and attaches a thumbnail. Last, it turns the action string into a WeChat scene. The
 * message object is shared state: the image builder may already set thumbData, and the later
 * thumbnail step can replace it. handleShareResponse reports success with a favorite or share
 * message depending on the action.
 */
package com.gb.socialwx;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import callback.ResultListener;
import com.teach.wypy.R;
import util.ShareUtils;

import com.gb.socialcore.model.MiniProgram;
import com.gb.socialcore.model.ResultParams;
import com.gb.socialcore.model.ShareEntity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WxShareHelper {
    /**
     * 构建分享的参数
     * <br> 缩略图统一尺寸：长宽=120
     *
     * @return 返回构建的分享请求
     */
    static SendMessageToWX.Req buildSendRequest(Activity activity, String scene, ShareEntity entity) {

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = entity.getTitle();
        msg.description = entity.getContent();
        // 不同的类型，给不同的内容
        msg.mediaObject = buildMediaObject(activity, msg, entity);

        // The media object is built first, so for an image share the image's own thumbnail is
        // attached before this one. This later attach replaces it only when thumbImgLocalPath
        // decodes; if decoding yields null, the image thumbnail stays.
        Bitmap thumb = BitmapFactory.decodeFile(entity.getThumbImgLocalPath());
        attachThumbnail(msg, thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the current time in milliseconds as text, so two requests built in
        // the same millisecond share one value.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Only the three share action strings set a scene; any other string leaves req.scene
        // unassigned here.
        switch (scene) {
            case "share_wx_timeline":
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            case "share_wx_friend":
                req.scene = SendMessageToWX.Req.WXSceneSession;
                break;
            case "share_wx_favorite":
                req.scene = SendMessageToWX.Req.WXSceneFavorite;
                break;
        }

        return req;
    }

    private static WXMediaMessage.IMediaObject buildMediaObject(Activity activity, WXMediaMessage msg,
                                                                ShareEntity shareEntity) {
        WXMediaMessage.IMediaObject mediaObject;
        // Any type outside 2 to 6 falls to a plain text share that uses the entity's content.
        switch (shareEntity.getType()) {
            case 2:
                mediaObject = buildImageObject(activity, msg, shareEntity);
                break;
            case 3:
                mediaObject = buildWebpageObject(shareEntity);
                break;
            case 4:
                mediaObject = buildMusicObject(shareEntity);
                break;
            case 5:
                mediaObject = buildVideoObject(shareEntity);
                break;
            case 6:
                mediaObject = buildMiniProgramObject(shareEntity);
                break;
            default:
                mediaObject = buildTextObject(shareEntity);
                break;
        }
        return mediaObject;
    }

    /**
     * 微信文本分享
     */
    private static WXMediaMessage.IMediaObject buildTextObject(ShareEntity shareEntity) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareEntity.getContent();
        return textObj;
    }

    /**
     * 微信图片分享
     */
    private static WXMediaMessage.IMediaObject buildImageObject(Activity activity, WXMediaMessage msg, ShareEntity shareEntity) {
        WXImageObject imageObj = new WXImageObject();
        String imgUrl = shareEntity.getImgUrlOrPath();
        // When ShareUtils.needsSharedPath() is true, imagePath is replaced by the path
        // getSharedPath returns for the package named in R.string.package_wechat. The thumbnail
        // below still decodes the original path.
        if (ShareUtils.needsSharedPath()) {
            imgUrl = ShareUtils.getSharedPath(activity, activity.getString(R.string.package_wechat), shareEntity.getImgUrlOrPath());
        }
        imageObj.imagePath = imgUrl;
        //缩略图的生成，直接从图片生成
        Bitmap thumb = BitmapFactory.decodeFile(shareEntity.getImgUrlOrPath());
        attachThumbnail(msg, thumb);
        return imageObj;
    }

    /**
     * 微信音乐分享
     */
    private static WXMediaMessage.IMediaObject buildMusicObject(ShareEntity shareEntity) {
        WXMusicObject musicObject = new WXMusicObject();
        // prepare rejects music URLs that do not start with "http", so after it passes this is a
        // web link.
        musicObject.musicUrl = shareEntity.getMusicUrl();
        return musicObject;
    }

    /**
     * 微信视频分享
     */
    private static WXMediaMessage.IMediaObject buildVideoObject(ShareEntity shareEntity) {
        WXVideoObject videoObject = new WXVideoObject();
        // As with music, prepare has already required this URL to start with "http".
        videoObject.videoUrl = shareEntity.getVideoUrl();
        return videoObject;
    }

    /**
     * 微信网页链接分享
     */
    private static WXMediaMessage.IMediaObject buildWebpageObject(ShareEntity shareEntity) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareEntity.getWebUrl();
        return webpageObject;
    }

    /**
     * 微信小程序分享
     */
    private static WXMediaMessage.IMediaObject buildMiniProgramObject(ShareEntity shareEntity) {
        // getMiniProgram is dereferenced without a null check, so type 6 requires a MiniProgram on
        // the entity.
        MiniProgram miniProgram = shareEntity.getMiniProgram();

        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        // The web URL is set here as well, in the same field the webpage share uses.
        miniProgramObject.webpageUrl = shareEntity.getWebUrl();
        miniProgramObject.miniprogramType = miniProgram.miniprogramType;
        miniProgramObject.userName = miniProgram.programId;
        miniProgramObject.path = miniProgram.path;
        miniProgramObject.withShareTicket = miniProgram.withShareTicket;

        return miniProgramObject;
    }

    /**
     * 处理微信分享的回调
     *
     * @param resp     微信SDK的响应参数
     * @param type     分享的类型
     * @param callback 分享的响应回调
     */
    static void handleShareResponse(Activity activity, BaseResp resp, String type, ResultListener callback) {
        // Responses of another command type are ignored, and the callback is not called.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            ResultParams resultParams = ResultParams.create().setErrCode(resp.errCode);
            // Common, send and auth failures keep their SDK code with share_fail. Cancel is
            // re-coded to -101 and success to 100.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_COMM:
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    resultParams.setMsg(activity.getString(R.string.share_fail));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    resultParams.setErrCode(-101).setMsg(activity.getString(R.string.share_cancel));
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // Only the favorite action gets the favorite_success text; timeline and friend
                    // shares both get share_success.
                    String okMsg = "share_wx_favorite".equals(type)
                            ? activity.getString(R.string.favorite_success)
                            : activity.getString(R.string.share_success);
                    resultParams.setErrCode(100).setMsg(okMsg);
                    break;
                default:
                    resultParams.setMsg(activity.getString(R.string.share_fail));
                    break;
            }
            callback.onResult(resultParams);
        }
    }

    private static void attachThumbnail(WXMediaMessage msg, Bitmap thumb) {
        // Returning early leaves any thumbData set earlier unchanged.
        if (thumb == null) {
            return;
        }
        // The bitmap is scaled to 120 by 120 before it is converted to bytes, whatever its
        // original size.
        Bitmap thumbBmp = ShareUtils.scaleBitmap(thumb, 120, 120);
        msg.thumbData = ShareUtils.bitmapToBytes(thumbBmp, false);
    }


}
