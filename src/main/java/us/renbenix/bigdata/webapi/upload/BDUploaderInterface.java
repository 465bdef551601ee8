/*
 * Contract for posting log bytes to a URI and returning an integer upload status.
 */
package us.renbenix.bigdata.webapi.upload;

public interface BDUploaderInterface
{
    public int bdUpload(String uri, byte[] httpLogData);
}
