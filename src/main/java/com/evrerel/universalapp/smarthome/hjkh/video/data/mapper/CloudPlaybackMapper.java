package com.evrerel.universalapp.smarthome.hjkh.video.data.mapper;

import com.evrerel.universalapp.smarthome.hjkh.data.CloudPlaybackResult;
import com.evrerel.universalapp.smarthome.hjkh.data.mapper.BaseMapper;
import com.evrerel.universalapp.smarthome.hjkh.video.playback.bean.TimePart;

import java.util.List;

/**
 * The cloud video parts of a day (CloudPlaybackResult) as the stretches of the playback time ruler.
 */
public class CloudPlaybackMapper extends BaseMapper<CloudPlaybackMapper.CloudPlayback, CloudPlaybackResult> {

    /** The day's video stretches, in the order the server gave them. */
    public static class CloudPlayback {
        private final List<TimePart> times;

        public CloudPlayback(List<TimePart> times) {
            this.times = times;
        }

        public List<TimePart> getTimes() {
            return times;
        }
    }

    @Override
    public CloudPlayback transform(CloudPlaybackResult source) {
        return new CloudPlayback(new CloudPlaybackEventMapper().transform(source.getData()));
    }
}
