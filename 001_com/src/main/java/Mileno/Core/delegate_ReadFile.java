/*
 * Callback that returns a whole file's bytes by name and throws on failure.
 */
package Mileno.Core;

//读取整个文件
public interface delegate_ReadFile
{
	byte[] ReadFromFile(String fileName) throws Exception;
}
