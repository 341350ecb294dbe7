package cn.valronor.android.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Channel related utility class.
 */
public class ChannelUtil {
    /**
     * The channel-code field is taken from this agent's '>' fields. The fallback agent for version
     * 1.0.0 splits into 10 fields, and the third-last of them is "dev".
     */
    private static final String AGENT_PREFIX = "Android-v2.0>Common>";

    private static final String AGENT_SUFFIX = ">20170308>NA>NA>NA>dev>NA>NA";

    private static final String CHANNEL_KEY = "wostorechannel";

    /**
     * Set after each APK scan. An empty scan result stores "", so the scan runs again on every
     * call until an entry is found.
     */
    private static String channelCache;

    private ChannelUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Get the channel information.
     * @param context
     *            The context of the application.
     * @return The channel information.
     */
    public static String getChannel(Context context) {
        String agent = buildUserAgent(context);
        return resolveChannel(context,agent);
    }
    
    /**
     * A non-empty channel, cached or read from the APK, always wins. The user-agent string is used
     * only when none is found.
     */
    private static String resolveChannel(Context context,String agent){
    	String channel= agent;
    	if (!TextUtils.isEmpty(channelCache)) {
            channel =channelCache;
        } else {
        	channelCache = getChannelFromApk(context,CHANNEL_KEY);
        	if(!TextUtils.isEmpty(channelCache)){
        		channel =channelCache;
        	}
        }
    	return channel;
    }
    
    public static String getChannelCode(Context context){
    	String agent = getChannel(context);
    	String agentCode = "";
    	try {
			// the channel code is the third-last '>'-separated field
			String split[] = agent.split(">");
			// An APK channel with fewer than three '>' fields makes this index negative. The empty
			// catch then returns "".
			agentCode = split[split.length - 3];
		} catch (Exception e) {
		}
    	return agentCode;
    }
    
    /**
	 * 获得渠道号
	 */
	private static String getChannelFromApk(Context context, String channelKey) {
		String channel;
		String sourceDir = context.getApplicationInfo().sourceDir;
		String key = "META-INF/" + channelKey;
		ZipFile zipfile = null;
		try {    
		    zipfile = new ZipFile(sourceDir);
		    Enumeration<?> entries = zipfile.entries();
		    channel = "";
		    while (entries.hasMoreElements()) {
		        ZipEntry ze = ((ZipEntry) entries.nextElement());
		        String name = ze.getName();
		        // Only the first matching entry in ZIP order is used. The prefix match also
		        // accepts names with text after "wostorechannel".
		        if (name.startsWith(key)) {
		        	channel = name;
		            break;
		        }
		    }
		}catch (IOException e) {   
		    e.printStackTrace();
		    channel = "";
		}finally {
		    try {
		        if (zipfile != null) {
		            zipfile.close();
		        }
		    } catch (IOException e) {
		        e.printStackTrace();
		    }    
		}
		// the channel is the part of the entry name after the first '_'
		String[] channelInfoArr = channel.split("_");
		if (channelInfoArr != null && channelInfoArr.length >= 2) {
			// For "META-INF/wostorechannel_abc_x" the first field is 23 characters long, so index
			// 24 gives "abc_x". A name with no '_' yields "".
			int index = channelInfoArr[0].length() + 1;
			channel = channel.substring(index);
		}else{
			channel = "";
		}
		return channel;
	}

    private static String buildUserAgent(Context context) {
        return AGENT_PREFIX
                + "V"
                + SystemUtil.getVersionName(context)
                + AGENT_SUFFIX;
    }
}
