/*
 * Holds a server reply command name and its parameter object as public fields.
 */
package server.hanvon.util;

public class ServerReturnTpm 
{
   /**
    * 服务器返回指令
    */
   public String RETURN;
   /**
    * 服务器返回指令参数
    */
   public ServerReturnParamTpm PARAM;
   
   public ServerReturnTpm(ServerReturnParamTpm PARAM,String RETURN){
	   this.PARAM=PARAM;
	   this.RETURN=RETURN;
   }
   
}
