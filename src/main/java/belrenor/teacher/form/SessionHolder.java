/*
 * Holds a client status, a server banner and an AppProcessSet together as one record. All three
 * are set in the constructor, and the banner and the AppProcessSet can be replaced later.
 */
package belrenor.teacher.form;

import belrenor.app.AppProcessSet;
import belrenor.network.ClientStatus;
import belrenor.network.ServerBanner;

final class SessionHolder{
	private ClientStatus	info;
	private ServerBanner	client;
	private AppProcessSet	listener;

	public SessionHolder(ClientStatus _info, ServerBanner _client, AppProcessSet _listener){
		this.info = _info;
		this.client = _client;
		this.listener = _listener;
	}

	public ClientStatus getInfo(){
		return info;
	}

	/**
	 * Private, so from outside the class the status stays as the constructor set it.
	 */
	private void setInfo(ClientStatus _info){
		this.info = _info;
	}

	public ServerBanner getClient(){
		return client;
	}

	public void setClient(ServerBanner _client){
		this.client = _client;
	}

	public AppProcessSet getListener(){
		return listener;
	}

	public void setListener(AppProcessSet _listener){
		this.listener = _listener;
	}
}
