/*
 * Immutable topic identified by taxonomy version, model version and topic code. Equality compares
 * all three fields, and hashing mixes the same three, so equal topics hash alike; toString lists
 * them in constructor order.
 */
package app.topics;

import app.ads.StringFormatter;

import app.util3.TypeUtils;

public final class Topic {
    public final long modelVersion;
    public final int topicCode;
    public final long taxonomyVersion;

    /**
     * The constructor takes the two longs first and the int code last, an order that differs from
     * the field declarations.
     */
    public Topic(long taxonomyVersion, long modelVersion, int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Topic)) {
            return false;
        }
        Topic topic = (Topic) other;
        return this.taxonomyVersion == topic.taxonomyVersion && this.modelVersion == topic.modelVersion && this.topicCode == topic.topicCode;
    }

    public final int hashCode() {
        // The taxonomy hash is multiplied by 31, combined with the model version, and the topic
        // code's hash is added to the result.
        return Integer.hashCode(this.topicCode) + TypeUtils.combineHash(this.modelVersion, Long.hashCode(this.taxonomyVersion) * 31, 31);
    }

    public final String toString() {
        return StringFormatter.concat("Topic { ", StringFormatter.appendTail(new StringBuilder("TaxonomyVersion=").append(this.taxonomyVersion).append(", ModelVersion=").append(this.modelVersion).append(", TopicCode="), this.topicCode, " }"));
    }
}
